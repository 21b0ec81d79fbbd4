/*
 * Holds a table of integer lists and small integer positions in public static fields, which the
 * static initializer fills once when the class is first initialized. Callers pair an int[] field
 * with an int field and read array[index], so an index is valid only for an array whose length
 * exceeds it. Nothing here links a given index field to a given array; that pairing lives entirely
 * in the code that reads them. The class is abstract and declares no methods, so it is used only
 * through these fields. None of the fields is final, so other code can reassign them or overwrite
 * array elements, and later readers see the change.
 */
package resources;

/**
 * Styleable attribute arrays and the attribute indices into them.
 */
public abstract class ResourceIds
{
    /**
     * Index fields, each meant to be used as a position within one of the int[] lists below.
     * Because they are non-final and set in the static block rather than by a constant
     * initializer, they are not compile-time constants: callers read the current value at run time
     * instead of copying the number into their own compiled code, and these fields cannot serve as
     * case labels in a switch.
     */
    public static int idA0;
    public static int idA2;
    public static int idA4;
    public static int idA5;
    /**
     * Fields sharing a letter are not a matched set: in the static block idB0 becomes 25 while
     * idB1 becomes 0. Each value means something only against the array its caller reads it with,
     * so the letter says nothing about which array that is.
     */
    public static int idB0;
    public static int idB1;
    public static int idB2;
    public static int idB4;
    public static int idB5;
    public static int idC0;
    public static int idC1;
    public static int idC2;
    public static int idC4;
    public static int idC5;
    /**
     * Several fields end up holding the same number; idD, idB1, idG1, idJ2, idK3 and idO are all
     * set to 0. Equal values do not clash, because each is applied to its own array, and an index
     * of 0 only needs that array to be non-empty.
     */
    public static int idD;
    public static int idD0;
    public static int idD2;
    public static int idD4;
    public static int idD5;
    public static int idE;
    public static int idE0;
    public static int idE2;
    public static int idE3;
    public static int idE4;
    public static int idE5;
    public static int idF;
    public static int idF0;
    public static int idF2;
    public static int idF4;
    public static int idF5;
    public static int idG;
    public static int idG0;
    public static int idG1;
    public static int idG2;
    public static int idG4;
    public static int idG5;
    /**
     * The suffix digit does not fix a range either: idH is set to 4, idH1 to 1 and idH0 to 31, so
     * an array read with idH0 must hold at least 32 entries while one read with idH1 needs only 2.
     */
    public static int idH;
    public static int idH0;
    public static int idH1;
    public static int idH2;
    public static int idH4;
    public static int idH5;
    public static int idI;
    public static int idI0;
    public static int idI1;
    public static int idI4;
    public static int idI5;
    public static int idJ;
    public static int idJ0;
    public static int idJ2;
    public static int idJ4;
    public static int idJ5;
    public static int idK0;
    public static int idK2;
    public static int idK3;
    public static int idK4;
    public static int idK5;
    public static int idL0;
    public static int idL2;
    public static int idL4;
    public static int idL5;
    public static int idM0;
    public static int idM2;
    public static int idM4;
    public static int idM5;
    public static int idN0;
    public static int idN2;
    public static int idN3;
    public static int idN4;
    public static int idN5;
    public static int idO;
    public static int idO0;
    public static int idO2;
    public static int idO3;
    public static int idO4;
    public static int idO5;
    public static int idP;
    public static int idP0;
    public static int idP2;
    public static int idP3;
    public static int idP4;
    public static int idP5;
    public static int idQ;
    public static int idQ0;
    public static int idQ2;
    public static int idQ3;
    public static int idQ4;
    public static int idQ5;
    public static int idR;
    public static int idR2;
    public static int idR3;
    public static int idR4;
    public static int idR5;
    public static int idS;
    public static int idS0;
    public static int idS2;
    public static int idS3;
    public static int idS5;
    public static int idT;
    public static int idT0;
    public static int idT3;
    public static int idT4;
    public static int idT5;
    public static int idU;
    public static int idU0;
    public static int idU3;
    public static int idU4;
    public static int idU5;
    /**
     * idV2 and idY2 are both 0, and idW2 and idZ2 are both 1, which again shows that equal values
     * across fields are expected and carry no shared meaning.
     */
    public static int idV;
    public static int idV0;
    public static int idV2;
    public static int idV3;
    public static int idV4;
    public static int idV5;
    public static int idW;
    public static int idW0;
    public static int idW2;
    public static int idW3;
    public static int idW4;
    public static int idW5;
    public static int idX;
    public static int idX0;
    public static int idX4;
    public static int idX5;
    public static int idY;
    public static int idY0;
    public static int idY2;
    public static int idY4;
    public static int idY5;
    public static int idZ;
    public static int idZ2;
    public static int idZ4;
    public static int idZ5;
    /**
     * The lower-case group follows the same scheme. Its largest value, idLowR6 = 62, is in range
     * only for an array of at least 63 entries; styleableLowI5, with exactly 63, is one array in
     * this class that long.
     */
    public static int idLowA2;
    public static int idLowA5;
    public static int idLowA6;
    public static int idLowB1;
    public static int idLowB3;
    public static int idLowB4;
    public static int idLowB5;
    public static int idLowB6;
    public static int idLowC1;
    public static int idLowC2;
    public static int idLowC3;
    public static int idLowC4;
    public static int idLowC5;
    public static int idLowC6;
    public static int idLowD0;
    public static int idLowD2;
    public static int idLowD4;
    public static int idLowD5;
    public static int idLowD6;
    public static int idLowE0;
    public static int idLowE1;
    public static int idLowE2;
    public static int idLowE3;
    public static int idLowE4;
    public static int idLowE5;
    public static int idLowE6;
    public static int idLowF0;
    public static int idLowF1;
    public static int idLowF2;
    public static int idLowF3;
    public static int idLowF4;
    public static int idLowF5;
    public static int idLowF6;
    public static int idLowG0;
    public static int idLowG1;
    public static int idLowG2;
    public static int idLowG3;
    public static int idLowG4;
    public static int idLowG6;
    public static int idLowH0;
    public static int idLowH2;
    public static int idLowH4;
    public static int idLowH5;
    public static int idLowH6;
    public static int idLowI0;
    public static int idLowI2;
    public static int idLowI3;
    public static int idLowI4;
    public static int idLowI6;
    public static int idLowJ0;
    public static int idLowJ2;
    public static int idLowJ3;
    public static int idLowJ5;
    public static int idLowJ6;
    public static int idLowK0;
    public static int idLowK2;
    public static int idLowK3;
    public static int idLowK5;
    public static int idLowK6;
    public static int idLowL0;
    public static int idLowL2;
    public static int idLowL5;
    public static int idLowL6;
    public static int idLowL;
    public static int idLowM;
    public static int idLowM0;
    public static int idLowM2;
    public static int idLowM5;
    public static int idLowM6;
    public static int idLowN;
    public static int idLowN0;
    public static int idLowN2;
    public static int idLowN3;
    public static int idLowN5;
    public static int idLowN6;
    public static int idLowO;
    public static int idLowO0;
    public static int idLowO2;
    public static int idLowO5;
    public static int idLowO6;
    public static int idLowP;
    public static int idLowP0;
    public static int idLowP2;
    public static int idLowP5;
    public static int idLowP6;
    public static int idLowQ;
    public static int idLowQ0;
    public static int idLowQ2;
    public static int idLowQ5;
    public static int idLowQ6;
    public static int idLowR;
    public static int idLowR0;
    public static int idLowR2;
    public static int idLowR5;
    public static int idLowR6;
    public static int idLowS;
    public static int idLowS0;
    public static int idLowS2;
    public static int idLowS4;
    public static int idLowS5;
    public static int idLowT0;
    public static int idLowT2;
    public static int idLowT4;
    public static int idLowT5;
    public static int idLowT6;
    public static int idLowU0;
    public static int idLowU2;
    public static int idLowU4;
    public static int idLowU5;
    public static int idLowU6;
    /**
     * idLowV and idLowV1 are both 0, and idLowW and idLowW1 are both 1, while idLowW2 is 0. A
     * value therefore cannot be inferred from the name of a related field.
     */
    public static int idLowV;
    public static int idLowV0;
    public static int idLowV1;
    public static int idLowV4;
    public static int idLowV5;
    public static int idLowV6;
    public static int idLowW;
    public static int idLowW0;
    public static int idLowW1;
    public static int idLowW2;
    public static int idLowW4;
    public static int idLowW5;
    public static int idLowX0;
    public static int idLowX2;
    public static int idLowX4;
    public static int idLowX5;
    public static int idLowY0;
    public static int idLowY2;
    public static int idLowY4;
    public static int idLowY5;
    public static int idLowZ0;
    public static int idLowZ1;
    public static int idLowZ4;
    public static int idLowZ5;
    /**
     * Attribute lists: each array is an ordered sequence of integer identifiers, and the index
     * fields name positions in it. Inserting or removing an entry moves every later entry by one.
     * Any index that points past the change must then be updated with it, or reads silently return
     * a neighbouring value instead of failing.
     */
    public static int[] styleableLowA;
    public static int[] styleableLowB;
    public static int[] styleableLowC;
    public static int[] styleableLowD;
    public static int[] styleableLowE;
    public static int[] styleableLowF;
    public static int[] styleableLowG;
    public static int[] styleableLowH;
    public static int[] styleableLowI;
    public static int[] styleableLowJ;
    public static int[] styleableLowK;
    public static int[] styleableLowT;
    public static int[] styleableLowU;
    public static int[] styleableLowX;
    public static int[] styleableLowY;
    public static int[] styleableLowZ;
    /**
     * Upper- and lower-case names are different Java identifiers, so styleableA and styleableLowA
     * are unrelated fields. Their contents differ: styleableA starts with 16842804 and has 21
     * entries, while styleableLowA starts with 2130968648 and has 29.
     */
    public static int[] styleableA;
    public static int[] styleableB;
    public static int[] styleableC;
    public static int[] styleableK;
    public static int[] styleableL;
    public static int[] styleableM;
    public static int[] styleableN;
    /**
     * The digit after the letter is only part of the name and implies no size. styleableLowA0,
     * styleableLowA1, styleableLowA3 and styleableLowA4 hold one, two, two and eight values
     * respectively.
     */
    public static int[] styleableLowA0;
    public static int[] styleableLowB0;
    public static int[] styleableLowC0;
    public static int[] styleableLowR0;
    public static int[] styleableLowZ0;
    public static int[] styleableLowA1;
    public static int[] styleableLowD1;
    public static int[] styleableLowH1;
    public static int[] styleableLowI1;
    public static int[] styleableLowJ1;
    public static int[] styleableLowK1;
    public static int[] styleableLowL1;
    public static int[] styleableLowM1;
    public static int[] styleableLowN1;
    public static int[] styleableLowO1;
    public static int[] styleableLowP1;
    public static int[] styleableLowQ1;
    public static int[] styleableLowR1;
    public static int[] styleableLowS1;
    public static int[] styleableLowT1;
    public static int[] styleableLowU1;
    public static int[] styleableLowX1;
    public static int[] styleableLowY1;
    public static int[] styleableA1;
    public static int[] styleableD1;
    public static int[] styleableE1;
    public static int[] styleableF1;
    public static int[] styleableJ1;
    public static int[] styleableK1;
    public static int[] styleableL1;
    public static int[] styleableM1;
    public static int[] styleableN1;
    public static int[] styleableO1;
    public static int[] styleableP1;
    public static int[] styleableQ1;
    public static int[] styleableR1;
    public static int[] styleableS1;
    public static int[] styleableT1;
    public static int[] styleableU1;
    public static int[] styleableV1;
    public static int[] styleableW1;
    public static int[] styleableX1;
    public static int[] styleableY1;
    public static int[] styleableZ1;
    public static int[] styleableLowB2;
    public static int[] styleableLowV2;
    public static int[] styleableLowZ2;
    public static int[] styleableI2;
    public static int[] styleableT2;
    public static int[] styleableU2;
    public static int[] styleableX2;
    public static int[] styleableLowA3;
    public static int[] styleableD3;
    public static int[] styleableH3;
    public static int[] styleableL3;
    public static int[] styleableM3;
    public static int[] styleableO3;
    public static int[] styleableP3;
    public static int[] styleableQ3;
    public static int[] styleableR3;
    public static int[] styleableS3;
    public static int[] styleableT3;
    public static int[] styleableU3;
    public static int[] styleableV3;
    public static int[] styleableW3;
    public static int[] styleableX3;
    public static int[] styleableY3;
    public static int[] styleableZ3;
    public static int[] styleableA3;
    public static int[] styleableB3;
    public static int[] styleableC3;
    /**
     * Names ending in x are separate fields from their plain twins. styleableD3 holds three values
     * and styleableD3x one, with no element in common, so an index meant for one is not
     * interchangeable with the other.
     */
    public static int[] styleableD3x;
    public static int[] styleableF3;
    public static int[] styleableG3;
    public static int[] styleableH3x;
    public static int[] styleableI3;
    public static int[] styleableJ3;
    public static int[] styleableL3x;
    public static int[] styleableM3x;
    public static int[] styleableX3x;
    public static int[] styleableY3x;
    public static int[] styleableZ3x;
    public static int[] styleableLowA4;
    public static int[] styleableLowJ4;
    public static int[] styleableLowK4;
    public static int[] styleableLowL4;
    public static int[] styleableLowM4;
    public static int[] styleableLowN4;
    public static int[] styleableLowO4;
    public static int[] styleableLowP4;
    public static int[] styleableLowQ4;
    public static int[] styleableLowR4;
    /**
     * styleableS4 is assigned near the end of the block and holds 16 entries, so its valid
     * positions are 0 to 15.
     */
    public static int[] styleableS4;
    public static int[] styleableLowG5;
    public static int[] styleableLowI5;
    public static int[] styleableLowS6;
    public static int[] styleableLowW6;
    public static int[] styleableLowX6;
    public static int[] styleableLowY6;
    public static int[] styleableLowZ6;
    /**
     * The last group of arrays, assigned at the very end of the static block. Like the others,
     * each is read only by the position its caller supplies.
     */
    public static int[] styleableA6;
    public static int[] styleableB6;
    public static int[] styleableC6;
    public static int[] styleableD6;
    public static int[] styleableE6;

    /**
     * Runs once, when the class is first initialized, for example on the first read of any of
     * these fields. Until it finishes, int fields read 0 and arrays read null; a class whose own
     * static initialization reaches back into this one while it is running could observe those
     * defaults. No statement here reads another field, so reordering the assignments changes no
     * result.
     */
    static
    {
        // idA0 through idN0 take the values 24 to 37 in letter order. An index of 24 is usable
        // only with an array of 25 or more entries; styleableLowA, with 29, is one such array, and
        // its valid positions are 0 to 28.
        idA0 = 24;
        idA2  = 1;
        idA4  = 8;
        idA5  = 17;

        // The 1-suffixed fields come in short runs that start at 0: idB1 and idC1 are 0 and 1, and
        // idG1 to idI1 are 0 to 2. An index of 2 still requires an array of at least 3 entries.
        idB0 = 25;
        idB1 = 0;
        idB2 = 2;
        idB4 = 9;
        idB5 = 18;

        idC0 = 26;
        idC1 = 1;
        idC2 = 3;
        idC4 = 10;
        idC5 = 19;

        // idD through idJ count from 0 to 6 in letter order, so arrays read with them need between
        // 1 and 7 entries.
        idD = 0;
        idD0 = 27;
        idD2 = 4;
        idD4 = 11;
        idD5 = 20;

        idE = 1;
        idE0 = 28;
        idE2 = 6;
        idE3 = 0;
        idE4 = 12;
        idE5 = 21;

        idF = 2;
        idF0 = 29;
        idF2 = 7;
        idF4 = 13;
        idF5 = 22;

        idG = 3;
        idG0 = 30;
        idG1 = 0;
        idG2 = 8;
        idG4 = 14;
        idG5 = 23;

        idH = 4;
        idH0 = 31;
        idH1 = 1;
        idH2 = 9;
        idH4 = 15;
        idH5 = 24;

        idI = 5;
        idI0 = 32;
        idI1 = 2;
        idI4 = 16;
        idI5 = 25;

        idJ = 6;
        idJ0 = 33;
        idJ2 = 0;
        idJ4 = 17;
        idJ5 = 26;

        idK0 = 34;
        idK2 = 1;
        idK3 = 0;
        idK4 = 18;
        idK5 = 27;

        idL0 = 35;
        idL2 = 2;
        idL4 = 19;
        idL5 = 28;

        idM0 = 36;
        idM2 = 3;
        idM4 = 20;
        idM5 = 29;

        idN0 = 37;
        idN2 = 4;
        idN3 = 0;
        idN4 = 21;
        idN5 = 30;

        // idO through idZ restart at 0 and count up to 11. As a result, idO and idD are both 0,
        // and idP and idE are both 1, even though nothing here ties them to the same array.
        idO = 0;
        idO0 = 39;
        idO2 = 5;
        idO3 = 1;
        idO4 = 22;
        idO5 = 31;

        idP = 1;
        idP0 = 40;
        idP2 = 6;
        idP3 = 2;
        idP4 = 23;
        idP5 = 32;

        idQ = 2;
        idQ0 = 41;
        idQ2 = 7;
        idQ3 = 3;
        idQ4 = 24;
        idQ5 = 33;

        idR = 3;
        idR2 = 8;
        idR3 = 4;
        idR4 = 25;
        idR5 = 34;

        idS = 4;
        idS0 = 0;
        idS2 = 9;
        idS3 = 5;
        idS5 = 35;

        idT = 5;
        idT0 = 1;
        idT3 = 6;
        // idT4 through idZ4 restart at 0 and count up to 6, while idA4 through idR4 run from 8 to
        // 25, and idLowB4 is also 0. The 4 suffix alone therefore does not tell which array a
        // field indexes.
        idT4 = 0;
        idT5 = 36;

        idU = 6;
        idU0 = 2;
        idU3 = 7;
        idU4 = 1;
        idU5 = 37;

        idV = 7;
        idV0 = 3;
        idV2 = 0;
        idV3 = 8;
        idV4 = 2;
        idV5 = 38;

        idW = 8;
        idW0 = 4;
        idW2 = 1;
        idW3 = 9;
        idW4 = 3;
        idW5 = 39;

        idX = 9;
        idX0 = 5;
        idX4 = 4;
        idX5 = 40;

        idY = 10;
        idY0 = 6;
        idY2 = 0;
        idY4 = 5;
        idY5 = 41;

        idZ = 11;
        idZ2 = 1;
        idZ4 = 6;
        idZ5 = 42;

        // Lower-case index values. As with the upper-case group, each value is assigned
        // individually, not computed, so changing one field here has no effect on any other field.
        idLowA2 = 0;
        idLowA5 = 7;
        idLowA6 = 43;

        idLowB1 = 0;
        idLowB3 = 0;
        idLowB4 = 0;
        idLowB5 = 8;
        idLowB6 = 44;

        idLowC1 = 1;
        idLowC2 = 0;
        idLowC3 = 1;
        idLowC4 = 1;
        idLowC5 = 9;
        idLowC6 = 45;

        idLowD0 = 0;
        idLowD2 = 1;
        idLowD4 = 2;
        idLowD5 = 10;
        idLowD6 = 46;

        idLowE0 = 1;
        idLowE1 = 0;
        idLowE2 = 2;
        idLowE3 = 0;
        idLowE4 = 3;
        // idLowA5 to idLowF5 are 7, 8, 9, 10, 12 and 14. Further down, idLowH5 and idLowJ5 are
        // both 0, and idLowK5 to idLowZ5 rise from 1 to 16. A value cannot be read off from a
        // neighbour's.
        idLowE5 = 12;
        idLowE6 = 47;

        // From idLowF onward, each 0-suffixed field equals its 2-suffixed partner: idLowF0 and
        // idLowF2 are both 3, up to idLowS0 and idLowS2, which are both 16. The match breaks at
        // idLowT0 = 17 against idLowT2 = 19, so the pairs must not be assumed equal.
        idLowF0 = 3;
        idLowF1 = 1;
        idLowF2 = 3;
        idLowF3 = 1;
        idLowF4 = 4;
        idLowF5 = 14;
        idLowF6 = 48;

        idLowG0 = 4;
        idLowG1 = 2;
        idLowG2 = 4;
        idLowG3 = 2;
        idLowG4 = 5;
        idLowG6 = 49;

        idLowH0 = 5;
        idLowH2 = 5;
        idLowH4 = 6;
        idLowH5 = 0;
        idLowH6 = 50;

        idLowI0 = 6;
        idLowI2 = 6;
        // The 3-suffixed lower-case fields restart at 0 several times: idLowE3, idLowI3 and
        // idLowN3 are each 0, so each such run needs only a small array.
        idLowI3 = 0;
        idLowI4 = 7;
        idLowI6 = 51;

        idLowJ0 = 7;
        idLowJ2 = 7;
        idLowJ3 = 1;
        idLowJ5 = 0;
        idLowJ6 = 52;

        idLowK0 = 8;
        idLowK2 = 8;
        idLowK3 = 2;
        idLowK5 = 1;
        idLowK6 = 55;

        idLowL0 = 9;
        idLowL2 = 9;
        idLowL5 = 2;
        idLowL6 = 56;

        idLowM = 1;
        idLowM0 = 10;
        idLowM2 = 10;
        idLowM5 = 3;
        idLowM6 = 57;

        idLowN = 2;
        idLowN0 = 11;
        idLowN2 = 11;
        idLowN3 = 0;
        idLowN5 = 4;
        idLowN6 = 58;

        idLowO = 3;
        idLowO0 = 12;
        idLowO2 = 12;
        idLowO5 = 5;
        idLowO6 = 59;

        idLowP = 4;
        idLowP0 = 13;
        idLowP2 = 13;
        idLowP5 = 6;
        idLowP6 = 60;

        idLowQ = 5;
        idLowQ0 = 14;
        idLowQ2 = 14;
        idLowQ5 = 7;
        idLowQ6 = 61;

        idLowR = 6;
        idLowR0 = 15;
        idLowR2 = 15;
        idLowR5 = 8;
        idLowR6 = 62;

        idLowS = 7;
        idLowS0 = 16;
        idLowS2 = 16;
        idLowS4 = 0;
        idLowS5 = 9;

        // idLowT6 to idLowV6 restart at 0, 1 and 2, while idLowA6 to idLowR6 sit between 43 and
        // 62. Two fields with the same suffix can need arrays of very different lengths.
        idLowT0 = 17;
        idLowT2 = 19;
        idLowT4 = 1;
        idLowT5 = 10;
        idLowT6 = 0;

        idLowU0 = 18;
        idLowU2 = 20;
        idLowU4 = 2;
        idLowU5 = 11;
        idLowU6 = 1;

        // idLowM to idLowS count from 1 to 7, and idLowV and idLowW start again at 0 and 1.
        idLowV = 0;
        idLowV0 = 19;
        idLowV1 = 0;
        idLowV4 = 3;
        idLowV5 = 12;
        idLowV6 = 2;

        idLowW = 1;
        idLowW0 = 20;
        idLowW1 = 1;
        idLowW2 = 0;
        idLowW4 = 4;
        idLowW5 = 13;

        idLowX0 = 21;
        idLowX2 = 1;
        idLowX4 = 5;
        idLowX5 = 14;

        idLowY0 = 22;
        idLowY2 = 2;
        idLowY4 = 6;
        idLowY5 = 15;

        idLowZ0 = 23;
        idLowZ1 = 0;
        idLowZ4 = 7;
        idLowZ5 = 16;

        // This array has 29 entries, so its valid positions are 0 to 28. The same identifier can
        // sit at different positions in different arrays: 2130969027 is entry 13 here but entry 3
        // in styleableLowE. An index found for one array must not be reused on another.
        styleableLowA = new int[] {2130968648, 2130968655, 2130968656, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968881, 2130968906, 2130968907, 2130968933, 2130969027, 2130969034, 2130969040, 2130969041, 2130969107, 2130969127, 2130969186, 2130969304, 2130969382, 2130969439, 2130969458, 2130969459, 2130969574, 2130969577, 2130969697, 2130969707};
        // A single-entry array, so 0 is its only readable position. Its value, 16842931, also
        // opens styleableLowQ1 and styleableU1.
        styleableLowB = new int[] {16842931};
        styleableLowC = new int[] {16843071};
        // An empty array, not null. Its length is 0, so a loop over it runs zero times, but
        // reading any index, even 0, throws ArrayIndexOutOfBoundsException.
        styleableLowD = new int[0];
        // Five of these six values also appear in styleableLowA; only 2130968784 does not. The
        // shared values keep the same relative order in both arrays but not the same positions.
        styleableLowE = new int[] {2130968648, 2130968655, 2130968784, 2130969027, 2130969577, 2130969707};
        styleableLowF = new int[] {2130968956, 2130969133};
        styleableLowG = new int[] {16842994, 2130968705, 2130968706, 2130969293, 2130969294, 2130969378, 2130969524, 2130969526};
        styleableLowH = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleableLowI = new int[] {16842960, 16843161};
        styleableLowJ = new int[] {16843161, 16843849, 16843850, 16843851};
        // Values fall into two far-apart ranges: some near 16.8 million and others above 2.13
        // billion. In mixed arrays such as this one, the smaller values come first. Even the
        // largest value in the class, 2130969772, fits below Integer.MAX_VALUE (2147483647), but
        // arithmetic on these values, such as adding 20 million, would wrap to a negative int.
        styleableLowK = new int[] {16842964, 16843919, 16844096, 2130968933, 2130968957, 2130969283, 2130969284, 2130969567};
        styleableLowT = new int[] {2130969561, 2130969562, 2130969564, 2130969565};
        styleableLowU = new int[] {2130969280, 2130969281};
        styleableLowX = new int[] {16843033, 2130969552, 2130969695, 2130969696};
        styleableLowY = new int[] {16843074, 2130969691, 2130969692, 2130969693};
        styleableLowZ = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        styleableA = new int[] {16842804, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968915, 2130968916, 2130968917, 2130968918, 2130968920, 2130968921, 2130968922, 2130968923, 2130968983, 2130969005, 2130969015, 2130969210, 2130969286, 2130969633, 2130969667};
        // In a list this long, adding an entry near the start shifts every later position. Each
        // index field a caller uses with this array past that point would then have to change with
        // it.
        styleableB = new int[] {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968641, 2130968681, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968708, 2130968709, 2130968732, 2130968741, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968805, 2130968806, 2130968813, 2130968853, 2130968897, 2130968902, 2130968903, 2130968908, 2130968910, 2130968925, 2130968926, 2130968929, 2130968930, 2130968932, 2130969040, 2130969121, 2130969289, 2130969290, 2130969291, 2130969292, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969414, 2130969415, 2130969416, 2130969438, 2130969440, 2130969466, 2130969468, 2130969469, 2130969470, 2130969497, 2130969502, 2130969504, 2130969505, 2130969537, 2130969538, 2130969597, 2130969644, 2130969646, 2130969647, 2130969648, 2130969650, 2130969651, 2130969652, 2130969653, 2130969661, 2130969662, 2130969709, 2130969710, 2130969711, 2130969712, 2130969744, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769};
        styleableC = new int[] {2130968649, 2130968659, 2130968661, 2130969042, 2130969337, 2130969394, 2130969743};
        styleableK = new int[] {16843065, 2130969032, 2130969128, 2130969351, 2130969516, 2130969518, 2130969719, 2130969722, 2130969724};
        styleableL = new int[] {2130968657, 2130968933, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130969035, 2130969408, 2130969410, 2130969411};
        styleableM = new int[] {2130968657, 2130968933, 2130969178, 2130969181, 2130969183, 2130969184, 2130969187, 2130969199, 2130969200, 2130969201, 2130969209, 2130969345};
        styleableN = new int[] {16843840, 2130968657, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 2130969021, 2130969509, 2130969512};
        // One entry, so only index 0 is valid.
        styleableLowA0 = new int[] {2130968625};
        styleableLowB0 = new int[] {16843071, 16843072, 2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718, 2130968844, 2130968845, 2130968847, 2130968848, 2130968850};
        styleableLowC0 = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968735, 2130968736, 2130968739, 2130968740, 2130968742, 2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968757, 2130968758, 2130968759, 2130968761, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968946, 2130969033, 2130969108, 2130969113, 2130969481, 2130969509, 2130969512, 2130969520, 2130969663, 2130969672};
        styleableLowR0 = new int[] {2130968734, 2130968753, 2130968754, 2130968755, 2130969506, 2130969527, 2130969529};
        styleableLowZ0 = new int[] {2130969129, 2130969131, 2130969132};
        styleableLowA1 = new int[] {2130968773, 2130968776};
        styleableLowD1 = new int[] {2130968774, 2130969329, 2130969507};
        styleableLowH1 = new int[] {2130968788, 2130968789, 2130968851, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130969341, 2130969492, 2130969494, 2130969568, 2130969697, 2130969698, 2130969708};
        styleableLowI1 = new int[] {2130969218, 2130969219};
        styleableLowJ1 = new int[] {16843173, 16843551, 16844359, 2130968626, 2130969206};
        styleableLowK1 = new int[] {16843015, 2130968703, 2130968710, 2130968711};
        // styleableLowL1, styleableLowM1, styleableLowO1 and styleableS1 share long runs of the
        // same identifiers, but each array begins with a different number of other entries. The
        // position of a shared value must therefore be looked up in each array separately.
        styleableLowL1 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968663, 2130968664, 2130968665, 2130968730, 2130968833, 2130968834, 2130968914, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969023, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969278, 2130969282, 2130969372, 2130969373, 2130969422, 2130969430, 2130969436, 2130969460, 2130969461, 2130969462, 2130969727, 2130969729, 2130969731, 2130969750};
        styleableLowM1 = new int[] {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968663, 2130968664, 2130968665, 2130968730, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968830, 2130968833, 2130968834, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969023, 2130969212, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969278, 2130969279, 2130969282};
        styleableLowN1 = new int[] {2130968836, 2130969435};
        styleableLowO1 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968663, 2130968664, 2130968665, 2130968730, 2130968829, 2130968833, 2130968834, 2130968896, 2130968914, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969023, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969262, 2130969263, 2130969264, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969278, 2130969282, 2130969372, 2130969373, 2130969422, 2130969430, 2130969436, 2130969462, 2130969729, 2130969731};
        styleableLowP1 = new int[] {2130969205, 2130969566};
        styleableLowQ1 = new int[] {16842931, 2130969215, 2130969216, 2130969217, 2130969266, 2130969276, 2130969277};
        styleableLowR1 = new int[] {2130968639, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968882, 2130968883, 2130968884, 2130969348};
        styleableLowS1 = new int[] {2130968637, 2130968638, 2130968662, 2130968791, 2130968919, 2130969020, 2130969536, 2130969679};
        styleableLowT1 = new int[] {2130968787, 2130968933, 2130968966, 2130969033, 2130969520, 2130969525};
        styleableLowU1 = new int[] {2130968666, 2130968667};
        styleableLowX1 = new int[] {16842766, 2130968657, 2130968658, 2130968680, 2130968933, 2130968946, 2130968973, 2130968974, 2130969033, 2130969043, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969340, 2130969456, 2130969481, 2130969509, 2130969512, 2130969520, 2130969739};
        styleableLowY1 = new int[] {2130968666};
        styleableA1 = new int[] {2130969195, 2130969287};
        styleableD1 = new int[] {2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013};
        styleableE1 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969004, 2130969014, 2130969015, 2130969016, 2130969736};
        styleableF1 = new int[] {16843017, 16843264, 2130969017};
        styleableJ1 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        styleableK1 = new int[] {16843173, 16844052};
        styleableL1 = new int[] {2130968628, 2130968677, 2130968697, 2130968852, 2130968872, 2130969122, 2130969123, 2130969124, 2130969125, 2130969406, 2130969483, 2130969484, 2130969485, 2130969752};
        styleableM1 = new int[] {2130969408, 2130969410, 2130969411};
        styleableN1 = new int[] {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968874, 2130969019, 2130969372, 2130969374, 2130969727, 2130969729, 2130969731};
        styleableO1 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968874, 2130969019, 2130969372, 2130969374, 2130969729, 2130969731, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758};
        styleableP1 = new int[] {2130968874, 2130968914, 2130969019, 2130969203, 2130969374, 2130969422, 2130969424, 2130969425, 2130969426, 2130969427, 2130969530, 2130969729};
        styleableQ1 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968874, 2130969019, 2130969372, 2130969374, 2130969729, 2130969731, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757};
        styleableR1 = new int[] {2130969019, 2130969374, 2130969375, 2130969376, 2130969396, 2130969398, 2130969399, 2130969733, 2130969734, 2130969735, 2130969746, 2130969747, 2130969748};
        styleableS1 = new int[] {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968663, 2130968664, 2130968665, 2130968730, 2130968833, 2130968834, 2130969023, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969278, 2130969282, 2130969338, 2130969343, 2130969350, 2130969354};
        styleableT1 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968907, 2130968909, 2130969344, 2130969519};
        // Four entries; 16842996 and 16842997 here also appear side by side in styleableLowL1 and
        // styleableS1, at other positions.
        styleableU1 = new int[] {16842931, 16842996, 16842997, 16843137};
        styleableV1 = new int[] {2130969126, 2130969130};
        styleableW1 = new int[] {16843436, 16843437};
        styleableX1 = new int[] {2130968650, 2130968651, 2130968652, 2130968653};
        styleableY1 = new int[] {2130969306, 2130969307, 2130969308, 2130969309, 2130969310};
        styleableZ1 = new int[] {16843296};
        styleableLowB2 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968860, 2130968933, 2130969107, 2130969109, 2130969110, 2130969111, 2130969114, 2130969115, 2130969481, 2130969509, 2130969512, 2130969570, 2130969571};
        styleableLowV2 = new int[] {2130968733, 2130969506, 2130969529};
        styleableLowZ2 = new int[] {16843277, 2130968885, 2130968886, 2130968887, 2130968888, 2130969387, 2130969467, 2130969770, 2130969771, 2130969772};
        styleableI2 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969179, 2130969188, 2130969189, 2130969196, 2130969197, 2130969201};
        styleableT2 = new int[] {16843237, 2130968715, 2130968735, 2130968737, 2130968738, 2130968739, 2130969481, 2130969509, 2130969512, 2130969563, 2130969570, 2130969571};
        // styleableU2 and styleableX2 hold the same two values in the same order, but they are two
        // separate array objects. Writing an element of one leaves the other unchanged, and
        // comparing them with == gives false.
        styleableU2 = new int[] {2130968710, 2130969740};
        styleableX2 = new int[] {2130968710, 2130969740};
        // The pair 2130969509, 2130969512 also appears adjacent and in this order inside
        // styleableN, styleableLowB2, styleableT2, styleableX3 and others. Here it sits at
        // positions 0 and 1, whereas in styleableN, with its 13 entries, it is at 11 and 12.
        styleableLowA3 = new int[] {2130969509, 2130969512};
        // styleableD3 and styleableH3 differ only in their first element. Indices 1 and 2 read
        // 16844159 and 2130969286 from both, while index 0 gives different values.
        styleableD3 = new int[] {16843958, 16844159, 2130969286};
        styleableH3 = new int[] {16842804, 16844159, 2130969286};
        styleableL3 = new int[] {2130968775, 2130969204};
        styleableM3 = new int[] {2130969381};
        styleableO3 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        styleableP3 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968627, 2130968837, 2130969114, 2130969115, 2130969395, 2130969517, 2130969714};
        styleableQ3 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969455, 2130969572};
        styleableR3 = new int[] {2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360};
        styleableS3 = new int[] {2130968630, 2130968631, 2130968914, 2130969371, 2130969373, 2130969422, 2130969460, 2130969461, 2130969462, 2130969729};
        styleableT3 = new int[] {2130969397, 2130969400};
        styleableU3 = new int[] {2130968635, 2130968873, 2130969212, 2130969361, 2130969372, 2130969521};
        styleableV3 = new int[] {2130968889, 2130969213};
        styleableW3 = new int[] {2130969630, 2130969631, 2130969632};
        styleableX3 = new int[] {16842964, 16842973, 16843039, 2130968933, 2130969026, 2130969178, 2130969180, 2130969182, 2130969183, 2130969184, 2130969185, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969198, 2130969201, 2130969345, 2130969509, 2130969512};
        styleableY3 = new int[] {2130968772, 2130969629};
        styleableZ3 = new int[] {2130968640, 2130968911, 2130968912, 2130968913, 2130969285, 2130969334, 2130969342, 2130969377, 2130969385, 2130969402, 2130969482, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969715, 2130969716, 2130969717};
        styleableA3 = new int[] {16843126, 16843465, 2130969405};
        styleableB3 = new int[] {2130969560};
        styleableC3 = new int[] {16842972, 16843551, 2130969254, 2130969372, 2130969750};
        styleableD3x = new int[] {2130969329};
        styleableF3 = new int[] {2130969352, 2130969742};
        styleableG3 = new int[] {2130969407, 2130969413};
        styleableH3x = new int[] {16842948, 16842987, 16842993, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130969214, 2130969480, 2130969535, 2130969553};
        styleableI3 = new int[] {2130969135};
        styleableJ3 = new int[] {2130968673};
        styleableL3x = new int[] {16842970, 16843039, 16843296, 16843364, 2130968777, 2130968828, 2130968890, 2130969022, 2130969116, 2130969211, 2130969463, 2130969464, 2130969495, 2130969496, 2130969573, 2130969581, 2130969751};
        styleableM3x = new int[] {2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865};
        styleableX3x = new int[] {2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130969509, 2130969512, 2130969570, 2130969571};
        styleableY3x = new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130969024, 2130969025, 2130969207, 2130969208, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969688, 2130969689, 2130969690, 2130969694, 2130969719, 2130969720, 2130969721, 2130969723};
        styleableZ3x = new int[] {2130969532, 2130969533, 2130969534};
        styleableLowA4 = new int[] {16843039, 2130968612, 2130968633, 2130968654, 2130968657, 2130968658, 2130968933, 2130969335};
        styleableLowJ4 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969439};
        styleableLowK4 = new int[] {16842960, 2130968835};
        // Holds the same six values in the same order as styleableLowH, but as a distinct array.
        // An index therefore reads the same value from both only while neither array has been
        // modified.
        styleableLowL4 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // Single value 16843161, which is also entry 1 of styleableLowI and entry 0 of
        // styleableLowJ.
        styleableLowM4 = new int[] {16843161};
        styleableLowN4 = new int[] {2130968891};
        styleableLowO4 = new int[] {16843044, 16843045, 16843074, 2130969523, 2130969546, 2130969593, 2130969594, 2130969598, 2130969685, 2130969686, 2130969687, 2130969718, 2130969725, 2130969726};
        styleableLowP4 = new int[] {2130969740};
        styleableLowQ4 = new int[] {16842754, 16842994, 16843087};
        // 26 entries, so its valid positions are 0 to 25; an index of 25 reads the last one,
        // 2130969627.
        styleableLowR4 = new int[] {2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969625, 2130969626, 2130969627};
        styleableS4 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969005, 2130969015, 2130969633, 2130969667};
        styleableLowG5 = new int[] {2130969665};
        // 63 entries, so its valid positions are 0 to 62, making it long enough for the largest
        // index value assigned above, 62.
        styleableLowI5 = new int[] {16842766, 16842906, 16843088, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968958, 2130969028, 2130969029, 2130969030, 2130969031, 2130969036, 2130969037, 2130969038, 2130969039, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969432, 2130969433, 2130969434, 2130969452, 2130969453, 2130969454, 2130969509, 2130969512, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969578, 2130969579, 2130969580};
        styleableLowS6 = new int[] {16842804, 2130968944, 2130968945};
        styleableLowW6 = new int[] {16842927, 16843072, 2130968704, 2130968785, 2130968786, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130969304, 2130969305, 2130969336, 2130969345, 2130969379, 2130969380, 2130969439, 2130969574, 2130969575, 2130969576, 2130969697, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706};
        styleableLowX6 = new int[] {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968657};
        styleableLowY6 = new int[] {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969727};
        styleableLowZ6 = new int[] {16842960, 2130968647, 2130968831, 2130968832, 2130968928, 2130969213, 2130969370, 2130969422, 2130969554, 2130969728, 2130969730};
        styleableA6 = new int[] {2130968835, 2130969476, 2130969477, 2130969478, 2130969479};
        styleableB6 = new int[] {16842752, 16842970, 2130969409, 2130969412, 2130969677};
        styleableC6 = new int[] {16842964, 2130968657, 2130968658};
        // Single entry 16842948, a value that also opens styleableLowL1, styleableLowM1,
        // styleableLowO1, styleableS1 and styleableH3x.
        styleableD6 = new int[] {16842948};
        // The last assignment of the block; once it returns, class initialization is complete and
        // the fields assigned above hold these values. Nothing here changes them afterwards,
        // although they stay writable from other code.
        styleableE6 = new int[] {16842960, 16842994, 16842995};
    }
}
