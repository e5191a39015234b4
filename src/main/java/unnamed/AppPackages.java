/*
 * Holds a fixed set of app package names in two separate forms: one quoted, comma-separated text
 * that getPackageListText returns as is, and a string array that createPackageMap turns into a map
 * from each name to a new AppEntry built with the caller's Context. Neither form is derived from
 * the other, so a name added to one does not appear in the other, and the array already includes
 * names the text lacks. Both fields are static and not final, so code in this package can replace
 * them, and later calls then see the new value.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Has only static members and no instance state, and nothing here touches a Context until
 * createPackageMap is called.
 */
public class AppPackages {

    /**
     * This is one string literal, not a list: each name is wrapped in double quotes, names are
     * separated by commas, and some separators are followed by an embedded newline and a run of
     * indentation spaces, with no comma after the last name. Splitting it on commas still leaves
     * quotes, spaces and newlines around each piece, so any parser must trim and unquote every
     * piece before using it as a package name.
     */
    static String PACAGES_TEXT_FROM_XLSX = "\"mobi.supo.optimizer\", \"mobi.supo.battery\", \"mobi.caldador.battery\", \"mobi.supo.cleaner\", \"mobi.caldador.booster\", \"com.supo.security\",\n" +
            "            \"mobi.wifi.toolbox\", \"mobi.wifi.lite\", \"mobi.wifi.deluxe\", \"com.dotnews.news\",\n" +
            "            \"h5.tb.com\", \"go.android.gogobuy\", \"vn.android.gogobuy\", \"com.xime.latin.lite\", \"com.itheme.nines\", \"com.xtheme.qiuye\", \"com.newtheme.dongmai\", \"com.newtheme.jiguang\",\n" +
            "            \"com.newtheme.qiutiandefeng\", \"com.newtheme.weilandehai\", \"com.itheme.board\", \"com.xtheme.diaoqiao\", \"com.itheme.bronzeage\", \"com.itheme.brownwood\", \"com.itheme.carrot\",\n" +
            "            \"com.itheme.chicagobulls\",\n" +
            "            \"com.itheme.chicagocubs\",\n" +
            "            \"com.itheme.supermario\",\n" +
            "            \"com.itheme.cloudexplosion\",\n" +
            "            \"com.newtheme.zheyandemeng\",\n" +
            "            \"com.itheme.daisy\",\n" +
            "            \"com.itheme.dallasmavericks\",\n" +
            "            \"com.itheme.denimdots\",\n" +
            "            \"com.newtheme.luzhu\",\n" +
            "            \"com.itheme.dove\",\n" +
            "            \"com.itheme.galaxy\",\n" +
            "            \"com.itheme.gallery\",\n" +
            "            \"com.itheme.glitterypurple\",\n" +
            "            \"com.newtheme.lvseyouling\",\n" +
            "            \"com.itheme.realmadrid\",\n" +
            "            \"com.itheme.losangeleslakers\",\n" +
            "            \"com.itheme.icecube\",\n" +
            "            \"com.newtheme.lizi\",\n" +
            "            \"com.itheme.lime\",\n" +
            "            \"com.newtheme.shizi\",\n" +
            "            \"com.itheme.sanantoniospurs\",\n" +
            "            \"com.itheme.metal\",\n" +
            "            \"com.itheme.minimalism\",\n" +
            "            \"com.itheme.mountain\",\n" +
            "            \"com.itheme.mysteriousrealm\",\n" +
            "            \"com.newtheme.mysterylove\",\n" +
            "            \"com.itheme.neonlight\",\n" +
            "            \"com.itheme.newyorkknicks\",\n" +
            "            \"com.itheme.nightrio\",\n" +
            "            \"com.newtheme.yewan\",\n" +
            "            \"com.itheme.omelette\",\n" +
            "            \"com.newtheme.fenhongdemeng\",\n" +
            "            \"com.itheme.pinkjelly\",\n" +
            "            \"com.itheme.pokemon\",\n" +
            "            \"com.newtheme.roudongsheying\",\n" +
            "            \"com.itheme.psychedelicfrog\",\n" +
            "            \"com.newtheme.liushahuiying\",\n" +
            "            \"com.itheme.rainyday\",\n" +
            "            \"com.newtheme.rioolympics\",\n" +
            "            \"com.itheme.scratch\",\n" +
            "            \"com.itheme.secretgarden\",\n" +
            "            \"com.itheme.simplered\",\n" +
            "            \"com.itheme.simple\",\n" +
            "            \"com.itheme.sponge\",\n" +
            "            \"com.newtheme.manyandewu\",\n" +
            "            \"com.newtheme.xingkong\",\n" +
            "            \"com.itheme.sweetdream\",\n" +
            "            \"com.itheme.therainbowsugar\",\n" +
            "            \"com.itheme.titaniumblack\",\n" +
            "            \"com.itheme.tropicalplant\",\n" +
            "            \"com.newtheme.truelove\",\n" +
            "            \"com.itheme.bluewatterround\",\n" +
            "            \"com.itheme.watermelon\",\n" +
            "            \"com.itheme.wood\",\n" +
            "            \"com.itheme.zoieschoice\",\n" +
            "            \"com.iskin.lizi\",\n" +
            "            \"com.iskin.luzhu\",\n" +
            "            \"com.iskin.MysteryLove\",\n" +
            "            \"com.iskin.weilandehai\",\n" +
            "            \"com.iskin.xingkong\",\n" +
            "            \"com.itheme.dongmai\",\n" +
            "            \"com.itheme.jiguang\",\n" +
            "            \"com.itheme.qiutiandefeng\",\n" +
            "            \"com.itheme.TureLove\",\n" +
            "            \"com.xskin.fenhongdemeng\",\n" +
            "            \"com.xskin.lvseyouling\",\n" +
            "            \"com.xskin.roudongsheying\",\n" +
            "            \"com.xskin.shizi\",\n" +
            "            \"com.xskin.yewan\",\n" +
            "            \"com.xtheme.liushahuiying\",\n" +
            "            \"com.xtheme.manyandewu\",\n" +
            "            \"com.xtheme.xingyun\",\n" +
            "            \"com.itheme.zheyandemeng\",\n" +
            "            \"com.itheme.rioolympics\",\n" +
            "            \"com.itheme.nebulae\",\n" +
            "            \"com.itheme.donaldtrump\",\n" +
            "            \"com.itheme.constellation\",\n" +
            "            \"com.itheme.halloween\",\n" +
            "            \"com.newtheme.xingyun\",\n" +
            "            \"com.itheme.hillarydianerodhamclinton\"";

    /**
     * Returns the same String reference on every call with no parsing, so callers get the raw
     * quoted, multi-line form described on the field.
     */
    public static String getPackageListText() {
        return PACAGES_TEXT_FROM_XLSX;
    }

    /**
     * Order here does not carry into createPackageMap's result, because HashMap keeps no insertion
     * order. Names become exact, case-sensitive keys, so the few mixed-case entries only match a
     * lookup that uses the same casing.
     */
    static String[] packageNames = new String[]{
            "mobi.supo.optimizer",
            "mobi.supo.battery",
            "mobi.caldador.battery",
            "mobi.supo.cleaner",
            "mobi.caldador.booster",
            "com.supo.security",
            "com.dotc.live.ios",
            "com.dotc.ylive.android",
            "mobi.wifi.toolbox",
            "mobi.wifi.lite",
            "mobi.wifi.deluxe",
            "com.dotnews.news",
            "h5.tb.com",
            "go.android.gogobuy",
            "vn.android.gogobuy",
            "com.xime.latin.lite",
            "com.itheme.nines",
            "com.xtheme.qiuye",
            "com.newtheme.dongmai",
            "com.newtheme.jiguang",
            "com.newtheme.qiutiandefeng",
            "com.newtheme.weilandehai",
            "com.itheme.board",
            "com.xtheme.diaoqiao",
            "com.itheme.bronzeage",
            "com.itheme.brownwood",
            "com.itheme.carrot",
            "com.itheme.chicagobulls",
            "com.itheme.chicagocubs",
            "com.itheme.supermario",
            "com.itheme.cloudexplosion",
            "com.newtheme.zheyandemeng",
            "com.itheme.daisy",
            "com.itheme.dallasmavericks",
            "com.itheme.denimdots",
            "com.newtheme.luzhu",
            "com.itheme.dove",
            "com.itheme.galaxy",
            "com.itheme.gallery",
            "com.itheme.glitterypurple",
            "com.newtheme.lvseyouling",
            "com.itheme.realmadrid",
            "com.itheme.losangeleslakers",
            "com.itheme.icecube",
            "com.newtheme.lizi",
            "com.itheme.lime",
            "com.newtheme.shizi",
            "com.itheme.sanantoniospurs",
            "com.itheme.metal",
            "com.itheme.minimalism",
            "com.itheme.mountain",
            "com.itheme.mysteriousrealm",
            "com.newtheme.mysterylove",
            "com.itheme.neonlight",
            "com.itheme.newyorkknicks",
            "com.itheme.nightrio",
            "com.newtheme.yewan",
            "com.itheme.omelette",
            "com.newtheme.fenhongdemeng",
            "com.itheme.pinkjelly",
            "com.itheme.pokemon",
            "com.newtheme.roudongsheying",
            "com.itheme.psychedelicfrog",
            "com.newtheme.liushahuiying",
            "com.itheme.rainyday",
            "com.newtheme.rioolympics",
            "com.itheme.scratch",
            "com.itheme.secretgarden",
            "com.itheme.simplered",
            "com.itheme.simple",
            "com.itheme.sponge",
            "com.newtheme.manyandewu",
            "com.newtheme.xingkong",
            "com.itheme.sweetdream",
            "com.itheme.therainbowsugar",
            "com.itheme.titaniumblack",
            "com.itheme.tropicalplant",
            "com.newtheme.truelove",
            "com.itheme.bluewatterround",
            "com.itheme.watermelon",
            "com.itheme.wood",
            "com.itheme.zoieschoice",
            "com.iskin.lizi",
            "com.iskin.luzhu",
            "com.iskin.MysteryLove",
            "com.iskin.weilandehai",
            "com.iskin.xingkong",
            "com.itheme.dongmai",
            "com.itheme.jiguang",
            "com.itheme.qiutiandefeng",
            "com.itheme.TureLove",
            "com.xskin.fenhongdemeng",
            "com.xskin.lvseyouling",
            "com.xskin.roudongsheying",
            "com.xskin.shizi",
            "com.xskin.yewan",
            "com.xtheme.liushahuiying",
            "com.xtheme.manyandewu",
            "com.xtheme.xingyun",
            "com.itheme.zheyandemeng",
            "com.itheme.rioolympics",
            "com.itheme.nebulae",
            "com.itheme.donaldtrump",
            "com.itheme.constellation",
            "com.itheme.halloween",
            "com.newtheme.xingyun",
            "com.itheme.hillarydianerodhamclinton"
    };

    /**
     * Builds a fresh map on every call, so each call constructs a new AppEntry for every name and
     * separate callers never share entries through this method. The Context is passed unchanged to
     * each AppEntry constructor.
     */
    public static HashMap<String, AppEntry> createPackageMap(Context context) {
        HashMap<String, AppEntry> appEntryMap = new HashMap<>();
        // Reads packageNames at call time, so if the static array was reassigned beforehand the
        // new array is used; a null element would become a null key, which HashMap accepts.
        for (String str : packageNames) {
            // put replaces any earlier value for the same key, so a name listed twice would leave
            // a single entry built from its last occurrence, and the map size equals the number of
            // distinct names.
            appEntryMap.put(str, new AppEntry(context, str));
        }
        // The caller gets a mutable HashMap; changes made to it do not touch packageNames or the
        // maps returned by later calls.
        return appEntryMap;
    }

}
