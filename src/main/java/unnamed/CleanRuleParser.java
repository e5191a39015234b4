/*
 * Loads junk-cleaning rules from a bundled encrypted asset into four in-memory collections: app
 * cache rules, residual rules, ad rules and a list of apk lines. ensureLoaded runs the load at
 * most once until clearRules resets the flag. The load decrypts the asset to a zip, extracts one
 * entry and parses it line by line, switching section at each line that starts with "table". The
 * getters share the object's lock but return the live collections, so callers read them outside
 * that lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mobi.caldador.booster.util.FileAES;
import mobi.caldador.booster.util.ZipUtils;

/**
 * 解析清理规则
 */
public class CleanRuleParser implements CleanRuleProvider.RuleCallback {

    /**
     * Each rule map is keyed by the first field of a line, so a repeated key keeps only the last
     * line's rule; the ad and residual maps work the same way.
     */
    private HashMap<String, AppCacheRule> appCacheRules = new HashMap<>();
    private HashMap<String, String> adRules = new HashMap<>();
    private HashMap<String, ResidualJunkRule> residualRules = new HashMap<>();
    private List<String> apkList = new ArrayList<>();

    /**
     * Set by ensureLoaded even when loading failed, so a failed load is not retried until
     * clearRules is called.
     */
    private boolean loaded = false;
    private Context context;

    public CleanRuleParser(Context context) {
        this.context = context;
    }

    /**
     * 加载垃圾规则。同步调用。
     */
    protected void loadRules() {
        File f = null;
        try {
            f = getRuleFile(context);
            parseRuleFile(f);
        } catch (Exception e) {
            // Any exception is only printed, including one from a null file after a failed decrypt
            // or from a malformed line, and rules parsed before it stay in the maps.
            e.printStackTrace();
        } finally {
            // Deleting here removes the extracted file even when parsing stopped early.
            if (f != null)
                f.delete();
        }
    }

    //获取解密解压后的规则文件
    public static File getRuleFile(Context ctx) throws IOException {
        return CleanRuleParser.decryptAndUnzip(ctx, ctx.getResources().getAssets().open("cleanrule161124.dat"));
    }

    //解析规则文件
    private void parseRuleFile(File file) {
        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
            br = new BufferedReader(isr);
            String line;
            // Lines before the first header fall under the empty section, which no case matches,
            // so they are skipped.
            String system = "";

            while ((line = br.readLine()) != null) {
                // 分割系统
                if(line.startsWith("table")){
                    String[] arrr = stringSplit(line);
                    // A header's second tab field names the section, e.g. "table\tapp" switches to
                    // app rules; a header with no tab throws.
                    system = arrr[1];
                    continue;
                }

                switch (system) {
                    case "app":
                        parseAppLine(line);
                        break;

                    case "junk":
                        parseResidualLine(line);
                        break;

                    case "ad":
                        parseAdLine(line);
                        break;

                    case "apk":
                        apkList.add(line);
                        break;
                }
            }

            br.close();
            file.delete();
            JunkLog.log("JUNK", "cleanrule parse result:");
            JunkLog.log("JUNK", "app cache:" + appCacheRules.size());
            JunkLog.log("JUNK", "residual junk:" + residualRules.size());
            JunkLog.log("JUNK", "ad cache:" + adRules.size());
            JunkLog.log("JUNK", "useless apk:" + this.apkList.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public synchronized void  clearRules() {
        appCacheRules.clear();
        residualRules.clear();
        adRules.clear();
        apkList.clear();
        // With the flag reset, the next ensureLoaded decrypts and parses the asset again.
        loaded = false;
    }

    public static File decryptAndUnzip(Context context, InputStream is){
        JunkLog.debug("doDecryptAndUnzipFile");
        File file = null;
        try{
            // The decrypted zip is a fixed-name file in the app's private files directory, and it
            // is deleted once the entry has been extracted.
            File files = context.getFileStreamPath("rule.zip");
            // 解密，写入文件
            FileAES.decrypt(FileAES.getKey(), is, new FileOutputStream(files));

            // 从zip中取出result.xml
            file = ZipUtils.unzipFile(context, files, "result.xml");
            files.delete();

        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    private void parseAppLine(String line) {
        // The fields are label, package, an integer, a category (empty means "Cache"), a
        // description, and then category/path pairs added to the rule's lists. E.g.
        // "A\tp\t2\t\td\tLog\t/x" gives category "Cache" plus the pair (Log, /x). A non-numeric
        // third field or an unpaired trailing category throws.
        String[] arrr = stringSplit(line);
        String appLabel = arrr[0];
        String packageName = arrr[1];
        int rel = Integer.valueOf(arrr[2]);
        String cat = TextUtils.isEmpty(arrr[3]) ? "Cache" : arrr[3];
        String desc = arrr[4];

        AppCacheRule rule = new AppCacheRule(context, appLabel, packageName,
                cat, desc, 1, rel);

        for (int i = 5; i < arrr.length; i+=2) {
            cat = TextUtils.isEmpty(arrr[i]) ? "Cache" : arrr[i];
            String path = arrr[i + 1];
                rule.categories.add(cat);
                rule.paths.add(path);
        }

        appCacheRules.put(appLabel, rule);
    }

    private void parseResidualLine(String line) {
        // The fields are label, category and description, and every remaining field is a path; a
        // line with exactly three fields gives a rule with no paths.
        String[] arrr = stringSplit(line);
        String appLabel = arrr[0];
        String cat  = arrr[1];
        String desc = arrr[2];

        ResidualJunkRule rule = new ResidualJunkRule(context, desc, cat, appLabel);
        rule.paths.addAll(Arrays.asList(arrr).subList(3, arrr.length));

        residualRules.put(appLabel, rule);
    }

    private void parseAdLine(String line) {
        // Maps the first field to the second; a line with fewer than two fields throws.
        String [] arrr = stringSplit(line);
        String packageName = arrr[1];
        String appLabel = arrr[0];

        adRules.put(appLabel, packageName);
    }

    @Override
    public synchronized void ensureLoaded() {
        // Synchronized, so concurrent callers wait for a single load instead of parsing twice.
        if (!loaded) {
            loadRules();
            this.loaded = true;
        }
    }

    //取得缓存文件优先规则
    @Override
    public synchronized HashMap<String, AppCacheRule> getAppCacheRules() {
        return appCacheRules;
    }
    //取得广告优先规则
    @Override
    public synchronized HashMap<String, String> getAdRules() {
        return adRules;
    }
    //取得残留优先规则
    @Override
    public synchronized HashMap<String, ResidualJunkRule> getResidualRules() {
        return residualRules;
    }
    //取得安装包优先规则
    @Override
    public synchronized List<String> getApkList() {
        return apkList;
    }

    //行字符串分割方法
    private String[] stringSplit(String line) {
        // Each tab ends a field, so empty fields keep their place; e.g. "a\t\tb" gives
        // ["a", "", "b"].
        return line.split("\t", -1);
    }
}
