/*
 * Holds a second table of named int constants in the same form as DrawableIds, read by field name
 * with no logic or state. Here the values run without a break from 2131623936 up to 2131624038,
 * one per line in the order the fields appear. Value minus 2131623936 therefore always gives the
 * zero-based position: setup, at 2131624002, sits at position 66. This range lies entirely above
 * the DrawableIds range, so no value here equals one there. As compile-time constants, the values
 * are inlined into reading classes, which need recompiling after any change.
 */
package app.features.index.callbacks;

/**
 * Final and without a declared constructor, like DrawableIds, so Java's default public constructor
 * exists but an instance holds no data of its own. All values are distinct and ascending, so they
 * can share one switch as case labels.
 */
public final class ResourceIds {
    /**
     * Lowest value here, 2131623936. Each later line adds exactly one, so the 103 fields end at
     * 2131624038.
     */
    public static final int binding = 2131623936;
    public static final int bx = 2131623937;
    public static final int close = 2131623938;
    public static final int clz = 2131623939;
    public static final int cygldh = 2131623940;
    public static final int dbsx = 2131623941;
    public static final int dialog_loading_img = 2131623942;
    public static final int dt_norma = 2131623943;
    public static final int dt_select = 2131623944;
    public static final int fw_normal = 2131623945;
    public static final int fw_select = 2131623946;
    public static final int gantry_select = 2131623947;
    public static final int gantry_unselect = 2131623948;
    public static final int getinto = 2131623949;
    public static final int gsgl = 2131623950;
    public static final int gsgl_bj = 2131623951;
    public static final int gsglbj = 2131623952;
    public static final int head_portrait_birl = 2131623953;
    public static final int head_portrait_man = 2131623954;
    public static final int ic_fillet = 2131623955;
    public static final int ic_launcher = 2131623956;
    public static final int ic_launcher_round = 2131623957;
    public static final int innormal_select = 2131623958;
    public static final int innormal_unselect = 2131623959;
    public static final int input_complete = 2131623960;
    /**
     * Short names follow the same rule as the rest: j is 2131623961, position 25.
     */
    public static final int j = 2131623961;
    public static final int j1 = 2131623962;
    public static final int jggllb = 2131623963;
    public static final int jj = 2131623964;
    public static final int kjdh = 2131623965;
    public static final int kjdh_placeholder = 2131623966;
    public static final int kjdh_tj = 2131623967;
    public static final int login_bj = 2131623968;
    public static final int logo_new = 2131623969;
    public static final int management = 2131623970;
    public static final int message_empty = 2131623971;
    public static final int mj = 2131623972;
    public static final int mjdwtb_h = 2131623973;
    public static final int mjdwtb_l = 2131623974;
    public static final int mjtb = 2131623975;
    public static final int mjtb1 = 2131623976;
    public static final int news = 2131623977;
    public static final int niws_mode = 2131623978;
    public static final int niws_push = 2131623979;
    public static final int normal_select = 2131623980;
    public static final int normal_unselect = 2131623981;
    public static final int open = 2131623982;
    public static final int organization_black = 2131623983;
    public static final int organization_green = 2131623984;
    public static final int qdy_bj = 2131623985;
    /**
     * Many names share one prefix, but the prefix plays no part in the value. Each still takes the
     * next integer, here 2131623986 at position 50.
     */
    public static final int service_bjgl = 2131623986;
    public static final int service_cbjc = 2131623987;
    public static final int service_cldak = 2131623988;
    public static final int service_gdgl = 2131623989;
    public static final int service_gjpz = 2131623990;
    public static final int service_gzsb = 2131623991;
    public static final int service_jcfx = 2131623992;
    public static final int service_jcgd = 2131623993;
    public static final int service_jczl = 2131623994;
    public static final int service_lczx = 2131623995;
    public static final int service_sjcs = 2131623996;
    public static final int service_sjgl = 2131623997;
    public static final int service_spjc = 2131623998;
    public static final int service_szdk = 2131623999;
    public static final int service_xhfx = 2131624000;
    public static final int service_ywjc = 2131624001;
    public static final int setup = 2131624002;
    public static final int sewm = 2131624003;
    public static final int sfdy = 2131624004;
    public static final int sfz = 2131624005;
    public static final int sfzdwtb_h = 2131624006;
    public static final int sfzdwtb_l = 2131624007;
    public static final int sfztb = 2131624008;
    public static final int sfztb1 = 2131624009;
    public static final int sj_bdcg = 2131624010;
    public static final int sjdl = 2131624011;
    public static final int sm = 2131624012;
    public static final int sstb = 2131624013;
    public static final int station_select = 2131624014;
    public static final int station_unselect = 2131624015;
    public static final int sy_normal = 2131624016;
    public static final int sy_select = 2131624017;
    public static final int sz = 2131624018;
    public static final int tol_gate = 2131624019;
    /**
     * A worked check on the run: position 84 gives 2131623936 plus 84, which is 2131624020.
     */
    public static final int tol_gate_unit = 2131624020;
    public static final int tu1 = 2131624021;
    public static final int tu2 = 2131624022;
    public static final int tu3 = 2131624023;
    public static final int unnormal_select = 2131624024;
    public static final int unnormal_unselcet = 2131624025;
    public static final int unverified = 2131624026;
    public static final int wd_normal = 2131624027;
    public static final int wd_select = 2131624028;
    public static final int wdgz_placeholder = 2131624029;
    public static final int wlyc = 2131624030;
    public static final int wxdl = 2131624031;
    public static final int xiala = 2131624032;
    public static final int xs_normal = 2131624033;
    public static final int xs_select = 2131624034;
    public static final int yx_bdcg = 2131624035;
    public static final int zhdl = 2131624036;
    public static final int zwkf = 2131624037;
    /**
     * Highest value in the class, 2131624038 at position 102. A new field appended after it would
     * keep the unbroken run only if given 2131624039.
     */
    public static final int zwsj = 2131624038;
}
