package com.seldevo.libpromo;

public final class R {
    public static final class drawable {
        public static final int abondance=0x7f020000;
        public static final int agace=0x7f020002;
        public static final int alliage=0x7f020003;
        public static final int amalgame=0x7f020004;
        public static final int anagramme=0x7f020005;
        public static final int avalanche=0x7f020006;
        public static final int carton=0x7f020008;
        public static final int cascade=0x7f020009;
        public static final int cpub=0x7f020027;
        public static final int ic_launcher=0x7f02002b;
        public static final int logoplay=0x7f020031;
        public static final int memory=0x7f020032;
        public static final int rhodes=0x7f020035;
        public static final int sagamots=0x7f020037;
    }
    public static final class id {
        public static final int ferme=0x7f090015;
        public static final int gplay=0x7f090019;
        public static final int icone=0x7f090016;
        public static final int imageButton1=0x7f09001a;
        public static final int texte=0x7f090018;
        public static final int textView2=0x7f09001b;
        public static final int titre=0x7f090017;
        public static final int window=0x7f090014;
    }
    public static final class layout {
        public static final int autre=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int play=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
