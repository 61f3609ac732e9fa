package unnamed;

/**
 * Plain table of int constants. Each is a static final literal, so Java copies the value into
 * every class that reads it. Changing a number here does not reach those callers until they are
 * recompiled too.
 */
public final class ResourceIds {
    /**
     * Each letter has a base value and numbered variants. The variants always rise with their
     * suffix: resIdA 2131820619 < resIdA0 2131820734 < resIdA1 2131820900 < resIdA2 2131821000.
     * Within one suffix group the values also rise with the letter.
     */
    public static final int resIdA = 2131820619;
    /**
     * The upper-case 0 band starts right after the lower-case 0 band: resIdLowerZ0 is 2131820733
     * and resIdA0 is 2131820734.
     */
    public static final int resIdA0 = 2131820734;
    public static final int resIdA1 = 2131820900;
    public static final int resIdA2 = 2131821000;
    public static final int resIdB = 2131820621;
    public static final int resIdB0 = 2131820735;
    public static final int resIdB1 = 2131820902;
    public static final int resIdB2 = 2131821003;
    public static final int resIdC = 2131820622;
    public static final int resIdC0 = 2131820736;
    public static final int resIdC1 = 2131820903;
    public static final int resIdC2 = 2131821004;
    public static final int resIdD = 2131820623;
    public static final int resIdD0 = 2131820737;
    public static final int resIdD1 = 2131820904;
    public static final int resIdD2 = 2131821005;
    public static final int resIdE = 2131820628;
    public static final int resIdE0 = 2131820738;
    public static final int resIdE1 = 2131820905;
    public static final int resIdE2 = 2131821006;
    public static final int resIdF = 2131820634;
    public static final int resIdF0 = 2131820739;
    public static final int resIdF1 = 2131820906;
    public static final int resIdF2 = 2131821007;
    public static final int resIdG = 2131820637;
    public static final int resIdG0 = 2131820740;
    public static final int resIdG1 = 2131820907;
    public static final int resIdG2 = 2131821008;
    public static final int resIdH = 2131820638;
    public static final int resIdH0 = 2131820741;
    public static final int resIdH1 = 2131820908;
    public static final int resIdH2 = 2131821009;
    public static final int resIdI = 2131820639;
    public static final int resIdI0 = 2131820742;
    public static final int resIdI1 = 2131820909;
    public static final int resIdI2 = 2131821011;
    public static final int resIdJ = 2131820640;
    public static final int resIdJ0 = 2131820743;
    public static final int resIdJ1 = 2131820915;
    public static final int resIdJ2 = 2131821013;
    public static final int resIdK = 2131820663;
    public static final int resIdK0 = 2131820744;
    public static final int resIdK1 = 2131820916;
    public static final int resIdK2 = 2131821018;
    public static final int resIdL = 2131820667;
    public static final int resIdL0 = 2131820745;
    public static final int resIdL1 = 2131820927;
    public static final int resIdL2 = 2131821020;
    public static final int resIdM = 2131820668;
    public static final int resIdM0 = 2131820746;
    public static final int resIdM1 = 2131820931;
    public static final int resIdM2 = 2131821021;
    public static final int resIdN = 2131820672;
    public static final int resIdN0 = 2131820747;
    public static final int resIdN1 = 2131820933;
    public static final int resIdN2 = 2131821022;
    public static final int resIdO = 2131820673;
    public static final int resIdO0 = 2131820748;
    public static final int resIdO1 = 2131820934;
    public static final int resIdO2 = 2131821023;
    public static final int resIdP = 2131820675;
    public static final int resIdP0 = 2131820749;
    public static final int resIdP1 = 2131820935;
    public static final int resIdP2 = 2131821027;
    public static final int resIdQ = 2131820677;
    public static final int resIdQ0 = 2131820750;
    public static final int resIdQ1 = 2131820936;
    public static final int resIdQ2 = 2131821028;
    public static final int resIdR = 2131820679;
    public static final int resIdR0 = 2131820751;
    public static final int resIdR1 = 2131820939;
    public static final int resIdR2 = 2131821029;
    public static final int resIdS = 2131820681;
    public static final int resIdS0 = 2131820754;
    public static final int resIdS1 = 2131820942;
    public static final int resIdS2 = 2131821030;
    public static final int resIdT = 2131820683;
    public static final int resIdT0 = 2131820756;
    public static final int resIdT1 = 2131820945;
    public static final int resIdT2 = 2131821031;
    public static final int resIdU = 2131820688;
    public static final int resIdU0 = 2131820759;
    public static final int resIdU1 = 2131820947;
    public static final int resIdU2 = 2131821032;
    public static final int resIdV = 2131820689;
    public static final int resIdV0 = 2131820760;
    public static final int resIdV1 = 2131820948;
    public static final int resIdV2 = 2131821033;
    public static final int resIdW = 2131820691;
    public static final int resIdW0 = 2131820762;
    public static final int resIdW1 = 2131820950;
    public static final int resIdW2 = 2131821035;
    public static final int resIdX = 2131820692;
    public static final int resIdX0 = 2131820764;
    public static final int resIdX1 = 2131820951;
    public static final int resIdX2 = 2131821038;
    public static final int resIdY = 2131820693;
    public static final int resIdY0 = 2131820771;
    public static final int resIdY1 = 2131820952;
    public static final int resIdY2 = 2131821039;
    public static final int resIdZ = 2131820694;
    public static final int resIdZ0 = 2131820772;
    public static final int resIdZ1 = 2131820954;
    public static final int resIdZ2 = 2131821040;
    /**
     * The groups occupy separate bands that never overlap, so no two constants in this class share
     * a value. In ascending order the bands are: lower base, upper base, lower 0, upper 0, lower
     * 1, upper 1, lower 2, upper 2, lower 3. For example, resIdLowerZ is 2131820618 and resIdA is
     * 2131820619.
     */
    public static final int resIdLowerA = 2131820573;
    public static final int resIdLowerA0 = 2131820695;
    public static final int resIdLowerA1 = 2131820784;
    public static final int resIdLowerA2 = 2131820955;
    /**
     * resIdZ2 is 2131821040 and this band starts at 2131821041, so no free value lies between the
     * upper-case 2 band and the lower-case 3 band.
     */
    public static final int resIdLowerA3 = 2131821041;
    public static final int resIdLowerB = 2131820574;
    public static final int resIdLowerB0 = 2131820696;
    public static final int resIdLowerB1 = 2131820785;
    public static final int resIdLowerB2 = 2131820956;
    public static final int resIdLowerB3 = 2131821044;
    public static final int resIdLowerC = 2131820575;
    public static final int resIdLowerC0 = 2131820698;
    public static final int resIdLowerC1 = 2131820787;
    public static final int resIdLowerC2 = 2131820957;
    public static final int resIdLowerC3 = 2131821045;
    public static final int resIdLowerD = 2131820576;
    public static final int resIdLowerD0 = 2131820699;
    public static final int resIdLowerD1 = 2131820789;
    public static final int resIdLowerD2 = 2131820958;
    public static final int resIdLowerD3 = 2131821046;
    public static final int resIdLowerE = 2131820577;
    public static final int resIdLowerE0 = 2131820700;
    public static final int resIdLowerE1 = 2131820790;
    public static final int resIdLowerE2 = 2131820959;
    public static final int resIdLowerE3 = 2131821047;
    public static final int resIdLowerF = 2131820578;
    public static final int resIdLowerF0 = 2131820702;
    public static final int resIdLowerF1 = 2131820791;
    public static final int resIdLowerF2 = 2131820961;
    public static final int resIdLowerF3 = 2131821052;
    public static final int resIdLowerG = 2131820579;
    public static final int resIdLowerG0 = 2131820703;
    public static final int resIdLowerG1 = 2131820792;
    public static final int resIdLowerG2 = 2131820962;
    public static final int resIdLowerG3 = 2131821053;
    public static final int resIdLowerH = 2131820580;
    public static final int resIdLowerH0 = 2131820704;
    public static final int resIdLowerH1 = 2131820793;
    public static final int resIdLowerH2 = 2131820963;
    public static final int resIdLowerH3 = 2131821057;
    public static final int resIdLowerI = 2131820584;
    public static final int resIdLowerI0 = 2131820705;
    public static final int resIdLowerI1 = 2131820794;
    public static final int resIdLowerI2 = 2131820964;
    public static final int resIdLowerI3 = 2131821060;
    /**
     * Only LowerA through LowerI have a 3 suffix. From resIdLowerJ onward the variants stop at 2,
     * so a reference such as resIdLowerJ3 does not compile.
     */
    public static final int resIdLowerJ = 2131820585;
    public static final int resIdLowerJ0 = 2131820706;
    public static final int resIdLowerJ1 = 2131820795;
    public static final int resIdLowerJ2 = 2131820965;
    public static final int resIdLowerK = 2131820589;
    public static final int resIdLowerK0 = 2131820707;
    public static final int resIdLowerK1 = 2131820796;
    public static final int resIdLowerK2 = 2131820966;
    public static final int resIdLowerL = 2131820590;
    public static final int resIdLowerL0 = 2131820709;
    public static final int resIdLowerL1 = 2131820797;
    public static final int resIdLowerL2 = 2131820967;
    public static final int resIdLowerM = 2131820591;
    public static final int resIdLowerM0 = 2131820710;
    public static final int resIdLowerM1 = 2131820798;
    public static final int resIdLowerM2 = 2131820971;
    public static final int resIdLowerN = 2131820595;
    public static final int resIdLowerN0 = 2131820712;
    public static final int resIdLowerN1 = 2131820799;
    public static final int resIdLowerN2 = 2131820973;
    public static final int resIdLowerO = 2131820598;
    public static final int resIdLowerO0 = 2131820715;
    public static final int resIdLowerO1 = 2131820801;
    public static final int resIdLowerO2 = 2131820976;
    public static final int resIdLowerP = 2131820600;
    public static final int resIdLowerP0 = 2131820717;
    public static final int resIdLowerP1 = 2131820829;
    public static final int resIdLowerP2 = 2131820977;
    public static final int resIdLowerQ = 2131820601;
    public static final int resIdLowerQ0 = 2131820720;
    public static final int resIdLowerQ1 = 2131820830;
    public static final int resIdLowerQ2 = 2131820979;
    public static final int resIdLowerR = 2131820602;
    public static final int resIdLowerR0 = 2131820725;
    public static final int resIdLowerR1 = 2131820845;
    public static final int resIdLowerR2 = 2131820980;
    public static final int resIdLowerS = 2131820603;
    public static final int resIdLowerS0 = 2131820726;
    public static final int resIdLowerS1 = 2131820846;
    public static final int resIdLowerS2 = 2131820981;
    public static final int resIdLowerT = 2131820605;
    public static final int resIdLowerT0 = 2131820727;
    public static final int resIdLowerT1 = 2131820849;
    public static final int resIdLowerT2 = 2131820983;
    public static final int resIdLowerU = 2131820612;
    public static final int resIdLowerU0 = 2131820728;
    public static final int resIdLowerU1 = 2131820889;
    public static final int resIdLowerU2 = 2131820984;
    public static final int resIdLowerV = 2131820614;
    public static final int resIdLowerV0 = 2131820729;
    public static final int resIdLowerV1 = 2131820890;
    public static final int resIdLowerV2 = 2131820992;
    public static final int resIdLowerW = 2131820615;
    public static final int resIdLowerW0 = 2131820730;
    public static final int resIdLowerW1 = 2131820891;
    public static final int resIdLowerW2 = 2131820995;
    public static final int resIdLowerX = 2131820616;
    public static final int resIdLowerX0 = 2131820731;
    public static final int resIdLowerX1 = 2131820894;
    public static final int resIdLowerX2 = 2131820997;
    public static final int resIdLowerY = 2131820617;
    public static final int resIdLowerY0 = 2131820732;
    public static final int resIdLowerY1 = 2131820898;
    public static final int resIdLowerY2 = 2131820998;
    public static final int resIdLowerZ = 2131820618;
    public static final int resIdLowerZ0 = 2131820733;
    public static final int resIdLowerZ1 = 2131820899;
    public static final int resIdLowerZ2 = 2131820999;
}
