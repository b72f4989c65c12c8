/*
 * Holds fixed int arrays and, for many of them, int fields giving a position inside that array, so
 * a caller reads one value as attrSetNN[attrSetNNIndexK]. Each position field pairs only with the
 * array that shares its prefix. The same number can sit at different positions in different
 * arrays, so using one set's field on another array picks the wrong value or runs past the end.
 * Every member is public static and not final, so any code can reassign an array or a position,
 * and every later reader sees the change.
 */
package app.res;

/**
 * Styled attribute id sets, each followed by the positions of single attributes within that set.
 */
public abstract class AppResourceIds {
   /**
    * The class declares no position fields for this 17-entry set.
    */
   public static int attrSet01[] = {16842858, 16842868, 16843003, 16843004, 16843005, 16843006, 16843007, 16843008,
         16843009, 16843051, 16843302, 16843313, 16843573, 16843767, 2130903186, 2130903187, 2130903277};

   /**
    * 29 entries at positions 0 through 28, with fields for 18 of them; for example attrSet02Index3
    * selects 2130903155 and attrSet02Index28 selects the last entry, 2130903468.
    */
   public static int attrSet02[] = {2130903099, 2130903102, 2130903103, 2130903155, 2130903156, 2130903157,
         2130903158, 2130903159, 2130903160, 2130903168, 2130903181, 2130903182, 2130903206, 2130903236, 2130903237,
         2130903238, 2130903239, 2130903241, 2130903248, 2130903255, 2130903286, 2130903297, 2130903316, 2130903339,
         2130903340, 2130903414, 2130903417, 2130903459, 2130903468};
   /**
    * Has no initializer, so Java gives it 0, which selects the first entry, 2130903099; every
    * IndexN0 field in this class works the same way.
    */
   public static int attrSet02Index0;
   /**
    * These fields are not final, so they are not constant expressions and cannot be used as switch
    * case labels.
    */
   public static int attrSet02Index1 = 1;
   public static int attrSet02Index2 = 2;
   public static int attrSet02Index3 = 3;
   /**
    * Positions 4 to 6, 8, 11, 16, 18, 19, 21, 23 and 24 have no field, so reading them needs a
    * literal index.
    */
   public static int attrSet02Index7 = 7;
   public static int attrSet02Index9 = 9;
   public static int attrSet02Index10 = 10;
   public static int attrSet02Index12 = 12;
   public static int attrSet02Index13 = 13;
   public static int attrSet02Index14 = 14;
   public static int attrSet02Index15 = 15;
   public static int attrSet02Index17 = 17;
   public static int attrSet02Index20 = 20;
   public static int attrSet02Index22 = 22;
   public static int attrSet02Index25 = 25;
   public static int attrSet02Index26 = 26;
   public static int attrSet02Index27 = 27;
   public static int attrSet02Index28 = 28;

   /**
    * Single-entry set whose only valid position is 0, given by attrSet03Index0 through its default
    * value; the same number also opens attrSet22.
    */
   public static int attrSet03[] = {16842931};
   public static int attrSet03Index0;

   public static int attrSet04[] = {16843071};
   public static int attrSet04Index0;

   /**
    * Zero-length, so any index, even 0, throws ArrayIndexOutOfBoundsException; a reader must check
    * the length first.
    */
   public static int attrSet05[] = new int[0];

   /**
    * Five of these six values also appear in attrSet02, but at other positions: 2130903236 is
    * attrSet06[3] here and attrSet02[13] there, so attrSet06Index3 must not be applied to
    * attrSet02.
    */
   public static int attrSet06[] = {2130903099, 2130903102, 2130903139, 2130903236, 2130903417, 2130903468};
   public static int attrSet06Index0;
   /**
    * Position 1 has no field, so the fields jump from Index0 to Index2.
    */
   public static int attrSet06Index2 = 2;
   public static int attrSet06Index3 = 3;
   public static int attrSet06Index4 = 4;
   public static int attrSet06Index5 = 5;

   /**
    * Two entries and no position fields.
    */
   public static int attrSet07[] = {2130903212, 2130903250};

   /**
    * Ten entries; positions 3 and 7 have no field, so the fields cover 0, 1, 2, 4, 5, 6, 8 and 9.
    */
   public static int attrSet08[] = {16842994, 2130903117, 2130903118, 2130903240, 2130903274, 2130903275, 2130903294,
         2130903343, 2130903395, 2130903396};
   public static int attrSet08Index0;
   public static int attrSet08Index1 = 1;
   public static int attrSet08Index2 = 2;
   public static int attrSet08Index4 = 4;
   public static int attrSet08Index5 = 5;
   public static int attrSet08Index6 = 6;
   public static int attrSet08Index8 = 8;
   public static int attrSet08Index9 = 9;

   /**
    * Zero-length like attrSet05, so reading any position throws.
    */
   public static int attrSet09[] = new int[0];

   /**
    * Four entries, each covered by a field from Index0 to Index3.
    */
   public static int attrSet10[] = {16843033, 2130903408, 2130903457, 2130903458};
   public static int attrSet10Index0;
   public static int attrSet10Index1 = 1;
   public static int attrSet10Index2 = 2;
   public static int attrSet10Index3 = 3;

   /**
    * Thirteen entries, each with a field from Index0 to Index12; attrSet11Index12 reads the last
    * value, 2130903480.
    */
   public static int attrSet11[] = {16843074, 16843075, 16843852, 16843889, 16843890, 2130903380, 2130903386,
         2130903387, 2130903388, 2130903454, 2130903455, 2130903456, 2130903480};
   public static int attrSet11Index0;
   public static int attrSet11Index1 = 1;
   public static int attrSet11Index2 = 2;
   public static int attrSet11Index3 = 3;
   public static int attrSet11Index4 = 4;
   public static int attrSet11Index5 = 5;
   public static int attrSet11Index6 = 6;
   public static int attrSet11Index7 = 7;
   public static int attrSet11Index8 = 8;
   public static int attrSet11Index9 = 9;
   public static int attrSet11Index10 = 10;
   public static int attrSet11Index11 = 11;
   public static int attrSet11Index12 = 12;

   /**
    * Seven entries, each with a field; its first value, 16842804, is also position 0 of attrSet13.
    */
   public static int attrSet12[] = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   public static int attrSet12Index0;
   public static int attrSet12Index1 = 1;
   public static int attrSet12Index2 = 2;
   public static int attrSet12Index3 = 3;
   public static int attrSet12Index4 = 4;
   public static int attrSet12Index5 = 5;
   public static int attrSet12Index6 = 6;

   /**
    * 22 entries. No Index0 field is declared, so position 0 (16842804) has no field, and neither
    * do positions 16, 17, 20 and 21; attrSet13Index19 reads 2130903268.
    */
   public static int attrSet13[] = {16842804, 2130903094, 2130903095, 2130903096, 2130903097, 2130903098, 2130903188,
         2130903189, 2130903190, 2130903191, 2130903193, 2130903194, 2130903195, 2130903196, 2130903207, 2130903220,
         2130903222, 2130903231, 2130903259, 2130903268, 2130903432, 2130903443};
   public static int attrSet13Index1 = 1;
   public static int attrSet13Index2 = 2;
   public static int attrSet13Index3 = 3;
   public static int attrSet13Index4 = 4;
   public static int attrSet13Index5 = 5;
   public static int attrSet13Index6 = 6;
   public static int attrSet13Index7 = 7;
   public static int attrSet13Index8 = 8;
   public static int attrSet13Index9 = 9;
   public static int attrSet13Index10 = 10;
   public static int attrSet13Index11 = 11;
   public static int attrSet13Index12 = 12;
   public static int attrSet13Index13 = 13;
   public static int attrSet13Index14 = 14;
   public static int attrSet13Index15 = 15;
   /**
    * The fields jump from 15 to 18 because positions 16 and 17 have none.
    */
   public static int attrSet13Index18 = 18;
   public static int attrSet13Index19 = 19;

   /**
    * The largest set, with 155 entries at positions 0 through 154, yet only 19 fields index into
    * it.
    */
   public static int attrSet14[] = {16842803, 16842839, 16842852, 16842853, 16842871, 16842872, 16842873, 16842874,
         16842926, 16843279, 16843399, 16843400, 16843401, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044,
         2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
         2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063,
         2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072,
         2130903073, 2130903077, 2130903080, 2130903081, 2130903082, 2130903083, 2130903093, 2130903107, 2130903108,
         2130903109, 2130903110, 2130903111, 2130903112, 2130903113, 2130903115, 2130903119, 2130903120, 2130903135,
         2130903136, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150,
         2130903151, 2130903152, 2130903166, 2130903172, 2130903177, 2130903178, 2130903183, 2130903185, 2130903199,
         2130903200, 2130903202, 2130903203, 2130903205, 2130903238, 2130903246, 2130903247, 2130903269, 2130903270,
         2130903271, 2130903272, 2130903273, 2130903276, 2130903278, 2130903279, 2130903280, 2130903281, 2130903282,
         2130903283, 2130903284, 2130903285, 2130903308, 2130903309, 2130903310, 2130903315, 2130903317, 2130903338,
         2130903341, 2130903342, 2130903344, 2130903348, 2130903349, 2130903350, 2130903351, 2130903355, 2130903358,
         2130903359, 2130903360, 2130903361, 2130903367, 2130903369, 2130903370, 2130903371, 2130903383, 2130903400,
         2130903402, 2130903422, 2130903428, 2130903433, 2130903434, 2130903435, 2130903436, 2130903437, 2130903438,
         2130903439, 2130903440, 2130903441, 2130903442, 2130903445, 2130903469, 2130903470, 2130903471, 2130903472,
         2130903483, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493,
         2130903494, 2130903495};
   public static int attrSet14Index0;
   public static int attrSet14Index1 = 1;
   /**
    * Position 8 holds 16842926, which is also the first entry of attrSet27.
    */
   public static int attrSet14Index8 = 8;
   public static int attrSet14Index16 = 16;
   public static int attrSet14Index24 = 24;
   public static int attrSet14Index26 = 26;
   public static int attrSet14Index86 = 86;
   public static int attrSet14Index102 = 102;
   /**
    * From here the fields cover the final eleven positions, 144 to 154, without gaps;
    * attrSet14Index144 reads 2130903483 and attrSet14Index154 reads the last entry, 2130903495.
    */
   public static int attrSet14Index144 = 144;
   public static int attrSet14Index145 = 145;
   public static int attrSet14Index146 = 146;
   public static int attrSet14Index147 = 147;
   public static int attrSet14Index148 = 148;
   public static int attrSet14Index149 = 149;
   public static int attrSet14Index150 = 150;
   public static int attrSet14Index151 = 151;
   public static int attrSet14Index152 = 152;
   public static int attrSet14Index153 = 153;
   public static int attrSet14Index154 = 154;

   /**
    * Single entry, read at position 0 through the default-valued field below.
    */
   public static int attrSet15[] = {2130903087};
   public static int attrSet15Index0;

   /**
    * Eight entries, each indexed by a field from Index0 to Index7.
    */
   public static int attrSet16[] = {16843014, 16843016, 16843943, 16843944, 2130903131, 2130903132, 2130903133,
         2130903134};
   public static int attrSet16Index0;
   public static int attrSet16Index1 = 1;
   public static int attrSet16Index2 = 2;
   public static int attrSet16Index3 = 3;
   public static int attrSet16Index4 = 4;
   public static int attrSet16Index5 = 5;
   public static int attrSet16Index6 = 6;
   public static int attrSet16Index7 = 7;

   /**
    * Four entries, each with a field.
    */
   public static int attrSet17[] = {16843015, 2130903114, 2130903121, 2130903122};
   public static int attrSet17Index0;
   public static int attrSet17Index1 = 1;
   public static int attrSet17Index2 = 2;
   public static int attrSet17Index3 = 3;

   /**
    * Eight entries and no position fields.
    */
   public static int attrSet18[] = {2130903091, 2130903092, 2130903106, 2130903142, 2130903192, 2130903234,
         2130903399, 2130903446};

   /**
    * Six entries and no position fields; it starts with 16842927, the same first value as
    * attrSet21 and attrSet37.
    */
   public static int attrSet19[] = {16842927, 16843028, 16843029, 16843030, 16843031, 16843032};

   /**
    * One entry and no position field.
    */
   public static int attrSet20[] = {2130903249};

   /**
    * Nine entries, with Index0 to Index8 covering every position.
    */
   public static int attrSet21[] = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903182, 2130903184,
         2130903291, 2130903392};
   public static int attrSet21Index0;
   public static int attrSet21Index1 = 1;
   public static int attrSet21Index2 = 2;
   public static int attrSet21Index3 = 3;
   public static int attrSet21Index4 = 4;
   public static int attrSet21Index5 = 5;
   public static int attrSet21Index6 = 6;
   public static int attrSet21Index7 = 7;
   public static int attrSet21Index8 = 8;

   /**
    * No position fields; its first value, 16842931, is the single entry of attrSet03.
    */
   public static int attrSet22[] = {16842931, 16842996, 16842997, 16843137};

   /**
    * Two entries, both indexed.
    */
   public static int attrSet23[] = {16843436, 16843437};
   public static int attrSet23Index0;
   public static int attrSet23Index1 = 1;

   /**
    * Seven entries and no position fields.
    */
   public static int attrSet24[] = {16842930, 16843049, 16843050, 16843310, 16843311, 16843458, 16843459};

   /**
    * Six entries, all indexed; 16842960 sits at position 1 here but at position 0 in attrSet40,
    * another case where a field must match its own array.
    */
   public static int attrSet25[] = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   public static int attrSet25Index0;
   public static int attrSet25Index1 = 1;
   public static int attrSet25Index2 = 2;
   public static int attrSet25Index3 = 3;
   public static int attrSet25Index4 = 4;
   public static int attrSet25Index5 = 5;

   /**
    * 23 entries, with Index0 to Index22 covering every one; attrSet26Index22 reads 2130903473,
    * which is also the last entry of attrSet37.
    */
   public static int attrSet26[] = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
         16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903074, 2130903075, 2130903089, 2130903154,
         2130903243, 2130903244, 2130903300, 2130903391, 2130903473};
   public static int attrSet26Index0;
   public static int attrSet26Index1 = 1;
   public static int attrSet26Index2 = 2;
   public static int attrSet26Index3 = 3;
   public static int attrSet26Index4 = 4;
   public static int attrSet26Index5 = 5;
   public static int attrSet26Index6 = 6;
   public static int attrSet26Index7 = 7;
   public static int attrSet26Index8 = 8;
   public static int attrSet26Index9 = 9;
   public static int attrSet26Index10 = 10;
   public static int attrSet26Index11 = 11;
   public static int attrSet26Index12 = 12;
   public static int attrSet26Index13 = 13;
   public static int attrSet26Index14 = 14;
   public static int attrSet26Index15 = 15;
   public static int attrSet26Index16 = 16;
   public static int attrSet26Index17 = 17;
   public static int attrSet26Index18 = 18;
   public static int attrSet26Index19 = 19;
   public static int attrSet26Index20 = 20;
   public static int attrSet26Index21 = 21;
   public static int attrSet26Index22 = 22;

   /**
    * Nine entries, but only positions 1, 5, 7 and 8 have fields; no Index0 is declared, so
    * position 0 has none.
    */
   public static int attrSet27[] = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903336,
         2130903412};
   public static int attrSet27Index1 = 1;
   public static int attrSet27Index5 = 5;
   public static int attrSet27Index7 = 7;
   public static int attrSet27Index8 = 8;

   /**
    * Five entries; position 1 has no field.
    */
   public static int attrSet28[] = {16843126, 16843465, 2130903303, 2130903313, 2130903314};
   public static int attrSet28Index0;
   public static int attrSet28Index2 = 2;
   public static int attrSet28Index3 = 3;
   public static int attrSet28Index4 = 4;

   /**
    * One entry and no field.
    */
   public static int attrSet29[] = {2130903410};

   /**
    * 28 entries; fields cover 0 to 13, 15 to 23, 26 and 27, leaving 14, 24 and 25 without one
    * (16843546 sits at 14). attrSet30Index11 reads 16843071, the single value of attrSet04.
    */
   public static int attrSet30[] = {16843039, 16843040, 16843062, 16843063, 16843064, 16843065, 16843066, 16843067,
         16843068, 16843069, 16843070, 16843071, 16843072, 16843073, 16843546, 16843726, 16843875, 16843876, 16843877,
         16843878, 16843879, 16843880, 16843881, 16843882, 16843883, 16843884, 16844089, 2130903481};
   public static int attrSet30Index0;
   public static int attrSet30Index1 = 1;
   public static int attrSet30Index2 = 2;
   public static int attrSet30Index3 = 3;
   public static int attrSet30Index4 = 4;
   public static int attrSet30Index5 = 5;
   public static int attrSet30Index6 = 6;
   public static int attrSet30Index7 = 7;
   public static int attrSet30Index8 = 8;
   public static int attrSet30Index9 = 9;
   public static int attrSet30Index10 = 10;
   public static int attrSet30Index11 = 11;
   public static int attrSet30Index12 = 12;
   public static int attrSet30Index13 = 13;
   public static int attrSet30Index15 = 15;
   public static int attrSet30Index16 = 16;
   public static int attrSet30Index17 = 17;
   public static int attrSet30Index18 = 18;
   public static int attrSet30Index19 = 19;
   public static int attrSet30Index20 = 20;
   public static int attrSet30Index21 = 21;
   public static int attrSet30Index22 = 22;
   public static int attrSet30Index23 = 23;
   public static int attrSet30Index26 = 26;
   public static int attrSet30Index27 = 27;

   /**
    * Two entries, both indexed.
    */
   public static int attrSet31[] = {2130903304, 2130903307};
   public static int attrSet31Index0;
   public static int attrSet31Index1 = 1;

   /**
    * 17 entries, with Index0 to Index16 all present; 16843039 is at position 1 here but at
    * position 0 of attrSet30.
    */
   public static int attrSet32[] = {16842970, 16843039, 16843296, 16843364, 2130903138, 2130903153, 2130903169,
         2130903235, 2130903245, 2130903260, 2130903345, 2130903346, 2130903356, 2130903357, 2130903413, 2130903418,
         2130903484};
   public static int attrSet32Index0;
   public static int attrSet32Index1 = 1;
   public static int attrSet32Index2 = 2;
   public static int attrSet32Index3 = 3;
   public static int attrSet32Index4 = 4;
   public static int attrSet32Index5 = 5;
   public static int attrSet32Index6 = 6;
   public static int attrSet32Index7 = 7;
   public static int attrSet32Index8 = 8;
   public static int attrSet32Index9 = 9;
   public static int attrSet32Index10 = 10;
   public static int attrSet32Index11 = 11;
   public static int attrSet32Index12 = 12;
   public static int attrSet32Index13 = 13;
   public static int attrSet32Index14 = 14;
   public static int attrSet32Index15 = 15;
   public static int attrSet32Index16 = 16;

   /**
    * Four entries and no position fields.
    */
   public static int attrSet33[] = {2130903381, 2130903382, 2130903384, 2130903385};

   /**
    * Six entries; positions 1 and 5 have no fields. attrSet34Index4 reads 2130903316, which is
    * attrSet02[22] and attrSet37[18].
    */
   public static int attrSet34[] = {16842930, 16843126, 16843131, 16843362, 2130903316, 2130903401};
   public static int attrSet34Index0;
   public static int attrSet34Index2 = 2;
   public static int attrSet34Index3 = 3;
   public static int attrSet34Index4 = 4;

   /**
    * 15 entries; position 6 (2130903424) has no field, so the fields jump from Index5 to Index7.
    */
   public static int attrSet35[] = {16843044, 16843045, 16843074, 2130903394, 2130903407, 2130903423, 2130903424,
         2130903425, 2130903429, 2130903451, 2130903452, 2130903453, 2130903474, 2130903476, 2130903477};
   public static int attrSet35Index0;
   public static int attrSet35Index1 = 1;
   public static int attrSet35Index2 = 2;
   public static int attrSet35Index3 = 3;
   public static int attrSet35Index4 = 4;
   public static int attrSet35Index5 = 5;
   public static int attrSet35Index7 = 7;
   public static int attrSet35Index8 = 8;
   public static int attrSet35Index9 = 9;
   public static int attrSet35Index10 = 10;
   public static int attrSet35Index11 = 11;
   public static int attrSet35Index12 = 12;
   public static int attrSet35Index13 = 13;
   public static int attrSet35Index14 = 14;

   /**
    * 16 entries; fields cover 0 to 3 and 10 to 15, leaving 4 to 9 without one. The last four
    * values repeat attrSet13 positions 16, 17, 20 and 21, so 2130903222 is attrSet36[12] but
    * attrSet13[16].
    */
   public static int attrSet36[] = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
         16843107, 16843108, 16843692, 16844165, 2130903222, 2130903231, 2130903432, 2130903443};
   public static int attrSet36Index0;
   public static int attrSet36Index1 = 1;
   public static int attrSet36Index2 = 2;
   public static int attrSet36Index3 = 3;
   public static int attrSet36Index10 = 10;
   public static int attrSet36Index11 = 11;
   public static int attrSet36Index12 = 12;
   public static int attrSet36Index13 = 13;
   public static int attrSet36Index14 = 14;
   public static int attrSet36Index15 = 15;

   /**
    * 32 entries, with a field for every position but 28; attrSet37Index31 reads 2130903473.
    */
   public static int attrSet37[] = {16842927, 16843072, 2130903099, 2130903116, 2130903140, 2130903141, 2130903155,
         2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903286, 2130903287, 2130903288, 2130903292,
         2130903295, 2130903296, 2130903316, 2130903414, 2130903415, 2130903416, 2130903459, 2130903460, 2130903461,
         2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903473};
   public static int attrSet37Index0;
   public static int attrSet37Index1 = 1;
   public static int attrSet37Index2 = 2;
   public static int attrSet37Index3 = 3;
   public static int attrSet37Index4 = 4;
   public static int attrSet37Index5 = 5;
   public static int attrSet37Index6 = 6;
   public static int attrSet37Index7 = 7;
   public static int attrSet37Index8 = 8;
   public static int attrSet37Index9 = 9;
   public static int attrSet37Index10 = 10;
   public static int attrSet37Index11 = 11;
   public static int attrSet37Index12 = 12;
   public static int attrSet37Index13 = 13;
   public static int attrSet37Index14 = 14;
   public static int attrSet37Index15 = 15;
   public static int attrSet37Index16 = 16;
   public static int attrSet37Index17 = 17;
   public static int attrSet37Index18 = 18;
   public static int attrSet37Index19 = 19;
   public static int attrSet37Index20 = 20;
   public static int attrSet37Index21 = 21;
   public static int attrSet37Index22 = 22;
   public static int attrSet37Index23 = 23;
   public static int attrSet37Index24 = 24;
   public static int attrSet37Index25 = 25;
   public static int attrSet37Index26 = 26;
   public static int attrSet37Index27 = 27;
   /**
    * The fields jump from 27 to 29 because position 28 has none.
    */
   public static int attrSet37Index29 = 29;
   public static int attrSet37Index30 = 30;
   public static int attrSet37Index31 = 31;

   /**
    * Nine entries, with fields only for positions 0, 3, 4, 6, 7 and 8; attrSet38Index3 reads
    * 16843071, which is also attrSet04[0] and attrSet30[11].
    */
   public static int attrSet38[] = {16842752, 16842964, 16842970, 16843071, 16843072, 16843379, 2130903305,
         2130903306, 2130903444};
   public static int attrSet38Index0;
   public static int attrSet38Index3 = 3;
   public static int attrSet38Index4 = 4;
   public static int attrSet38Index6 = 6;
   public static int attrSet38Index7 = 7;
   public static int attrSet38Index8 = 8;

   /**
    * Three entries, each with a field.
    */
   public static int attrSet39[] = {16842964, 2130903104, 2130903105};
   public static int attrSet39Index0;
   public static int attrSet39Index1 = 1;
   public static int attrSet39Index2 = 2;

   /**
    * Three entries, all indexed; attrSet40Index0 reads 16842960, and attrSet40Index1 reads
    * 16842994, which is position 0 of attrSet08.
    */
   public static int attrSet40[] = {16842960, 16842994, 16842995};
   public static int attrSet40Index0;
   public static int attrSet40Index1 = 1;
   public static int attrSet40Index2 = 2;

}
