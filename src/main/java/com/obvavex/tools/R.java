package com.obvavex.tools;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int sharedpath = 2131951617;

        private xml() {
        }
    }

    public static final class string {
        public static int brand5ban300 = 2131755049;
        public static int brand5ban3001 = 2131755050;
        public static int brand5ban3002 = 2131755051;
        public static int brand4 = 2131755048;
        public static int brand3 = 2131755047;
        public static int brand2 = 2131755046;
        public static int brand1 = 2131755045;
        public static int brand5ban3004 = 2131755053;
        public static int brand5ban3003 = 2131755052;
        public static int hello_blank_fragment = 2131755113;
        public static int intro = 2131755116;
        public static int introb = 2131755117;
        public static int introc = 2131755118;

        private string() {
        }
    }

    public static final class style {
        public static int pqiqwqwqw = 2131821678;
        public static int Theme_CObvavex = 2131821091;

        private style() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher_round = 2131558402;
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;

        private mipmap() {
        }
    }

    public static final class layout {
        public static int activity_allfragments = 2131427356;
        public static int activity_frestivity_onea = 2131427360;
        public static int activity_frestivity_oneb = 2131427361;
        public static int activity_frestivity_three = 2131427362;
        public static int activity_frestivity_two = 2131427363;
        public static int activity_frestivity = 2131427358;
        public static int activity_base_data_dg = 2131427357;
        public static int activity_frestivity_one = 2131427359;
        public static int base_data = 2131427364;
        public static int base_datapk = 2131427365;
        public static int fragment_first = 2131427384;
        public static int fragment_second = 2131427385;
        public static int frestivity_one_dialoga = 2131427386;
        public static int frestivity_one_dialogb = 2131427387;
        public static int frestivity_one_dialogcdowwww = 2131427389;
        public static int frestivity_one_dialogc = 2131427388;
        public static int list_adapter = 2131427392;
        public static int popup_layout = 2131427499;
        public static int popup_layout2 = 2131427500;

        private layout() {
        }
    }

    public static final class id {
        public static int fragmento = 2131230944;
        public static int fragmentContainer = 2131230942;
        public static int oipopouo = 2131231267;
        public static int main1 = 2131230999;
        public static int eireuryewu = 2131230915;
        public static int pqoweieru = 2131231301;
        public static int oiiooiou = 2131231266;
        public static int uwueuurut2 = 2131231445;
        public static int wttryyuuy2 = 2131231468;
        public static int uuyyouupp3 = 2131231444;
        public static int yoi = 2131231472;
        public static int rerwerw = 2131231310;
        public static int ioppii = 2131230978;
        public static int wgter4y346h = 2131231459;
        public static int rtetywrt1 = 2131231319;
        public static int trieytiti = 2131231434;
        public static int yuyyuytu2 = 2131231474;
        public static int urryete1 = 2131231442;
        public static int itiywt4 = 2131230982;
        public static int uiiuui = 2131231435;
        public static int sdofghws9fg = 2131231330;
        public static int dsgfshkbjkhwohdsfiu38838932 = 2131230907;
        public static int ereyrweuii = 2131230922;
        public static int yterretryt = 2131231473;
        public static int yiewtr = 2131231471;
        public static int iiooo3 = 2131230969;
        public static int uioqerre = 2131231436;
        public static int dialogContainer = 2131230889;
        public static int diaBut = 2131230887;
        public static int diaProg = 2131230888;
        public static int commmmmmmmmmm = 2131230857;
        public static int fhui7898798383 = 2131230928;
        public static int j2383939 = 2131230984;
        public static int riyyopppoo = 2131231316;
        public static int button_first = 2131230833;
        public static int textview_first = 2131231413;
        public static int wttryyuuy = 2131231467;
        public static int iuyutytiuy = 2131230983;
        public static int uoiupopoy = 2131231440;
        public static int textView2 = 2131231403;
        public static int button_second = 2131230834;
        public static int textview_second = 2131231414;
        public static int main2 = 2131231000;

        private id() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165352;
        public static int ic_launcher_foreground = 2131165353;
        public static int mylogor = 2131165577;
        public static int mylogor_ = 2131165578;
        public static int mylogoz = 2131165581;
        public static int mylogow = 2131165580;
        public static int mylogoe = 2131165575;
        public static int bbb = 2131165306;
        public static int rthr2 = 2131165596;
        public static int ccc = 2131165315;
        public static int mylogorr = 2131165579;
        public static int mylogoq = 2131165576;

        private drawable() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099794;

        private dimen() {
        }
    }

    public static final class color {
        public static int white = 2131034984;
        public static int fddf = 2131034220;
        public static int bar = 2131034145;
        public static int black = 2131034146;
        public static int teal_200 = 2131034965;
        public static int ic_launcher_background = 2131034225;
        public static int teal_700 = 2131034966;
        public static int purple_500 = 2131034951;
        public static int purple_200 = 2131034950;
        public static int purple_700 = 2131034952;

        private color() {
        }
    }
}
