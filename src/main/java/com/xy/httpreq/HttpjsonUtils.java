/*
 * Loads and caches a JSON configuration whose "data" object carries a "gameConfig" section and
 * other settings, and serves typed lookups from it. gethttp reads the last response saved in
 * preferences under "loginjson", hex-AES-decodes it into jsonObject, and asks the server again
 * only when more than data.sp seconds have passed since the time stored under "httplasttime". With
 * nothing saved it requests with version -1. A response is decoded the same way, saved still
 * encoded, and replaces jsonObject on a first fetch or when its gameDataVersion differs. When
 * neither a saved nor a fetched copy can be used, the built-in jsonstr is decoded instead. Until
 * one of these sources loads, the getters return their defaults.
 */
package com.xy.httpreq;

import com.game.main.CmgameApplication;
import com.xy.utils.AES;
import com.xy.utils.DeviceUtils;
import com.xy.utils.SpUtils;
import com.xy.utils.Utils;
import com.xy.utils.XLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shared holder whose jsonObject is the one configuration every getter reads; gethttp, the request
 * callbacks and getdefault are the only writers.
 */
public class HttpjsonUtils {

    /**
     * Whole decoded response, including "code" and "data"; null until a saved, fetched or built-in
     * copy parses.
     */
    private JSONObject jsonObject;
    static HttpjsonUtils httpjsonUtils;
    /**
     * Encoded string read by the latest gethttp call. getHttpReq and its callbacks test it to
     * choose whether to fall back to defaults, so it must be read before any request starts.
     */
    private String spjson ;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * building an instance.
     */
    public static HttpjsonUtils getInstance(){
        if(httpjsonUtils == null){
            synchronized (HttpjsonUtils.class) {
                if(httpjsonUtils ==null){
                    httpjsonUtils = new HttpjsonUtils();
                }
            }
        }
        return httpjsonUtils;
    }


    /**
     * Refreshes the configuration, using the saved copy at once and going to the network only when
     * none is saved or the interval has elapsed.
     */
    public void gethttp(){
        try {
             spjson = SpUtils.getStr(CmgameApplication.mContext,"loginjson");//获取保存的json字符串
            // -1 tells getHttpReq and its callback that no saved copy exists, so any successful
            // response is taken.
            if(spjson == null || spjson.equals("")){
                getHttpReq(-1);
            }else {
                String json = AES.decode(spjson);
                // The saved copy becomes the live configuration before any request, so the getters
                // work even if the request later fails.
                jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("data");
                int sp = data.getInt("sp");//接口请求的时间间隔（秒）
                int gameDataVersion  = data.getInt("gameDataVersion");//接口返回的版本号
                // With no stored time the default 0 makes the difference the full current epoch
                // time, so a request goes out.
                long httplasttime = (long)SpUtils.getKey(CmgameApplication.mContext,"httplasttime",0l);//上次请求的时间
                //当前距离上次请求差距大于sp秒
                long curtimes = Calendar.getInstance().getTime().getTime();
                // sp*1000 is computed in int, so the comparison holds only while sp stays below
                // about 2,147,483 seconds.
                long time = (curtimes - httplasttime);
                // Example: sp = 60, last time 1,000,000 ms, now 1,061,000 ms gives 61,000 > 60,000
                // and a request; at 1,060,000 ms, 60,000 is not greater, so nothing is sent.
                if(time > sp*1000){
                    // The time is stamped before the request, so a failed request still waits a
                    // full sp seconds before the next try.
                    SpUtils.put(CmgameApplication.mContext,"httplasttime",Calendar.getInstance().getTime().getTime());//进入本地保存时间
                    getHttpReq(gameDataVersion);//请求接口
                }
            }
        }catch (Exception e){
            //本地请求到的json和接口都不可用时，返回默认json
            getdefault();
        }
    }

    /**
     * Replaces jsonObject with the built-in configuration; if the decoded text does not parse,
     * jsonObject keeps its previous value.
     */
    private void getdefault() {
        String jsondefault = AES.decode(jsonstr);
        if(jsondefault != null && !"".equals(jsondefault)){
            try {
                jsonObject = new JSONObject(jsondefault);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Hex text of AES ciphertext, read through the same AES.decode as saved and fetched responses.
     */
    public static String jsonstr = "D2B2B4DBC2B7D8BDC821BEAB29E680BC5DFCB76257A0D6BA5C2A80A8DCA60A1459B21F4A7181BF43044C70621FE506B311BF0F5488B12AE34C8BACC0B44F3B64C278655245877F1475625D41F14915900283E39EFF85A8508C31EA780E9B6FDA023D1C62D771345B25BD7C9C325B2A03C62CB6D49DE17769986BB3C8D63B76125A763F2B86F5DD465F9274DEBB2B37B486A396B805035EA59EF623CBCADF0B2623093B741BEABDA9599B41431F11303D3D0BAF0DF241DFF852D8C39019AF7A222C8B11563BEF72E3C8C640807FA6407C1620E502A518F3028ACCB979962E29A23F1323256EE0F66A599F6FC9753D21649320FFC476CDD282B462220E7FF0756A32849F2146242910820113CD385A5E319AD901359014E82BD2CAB8655A5CE7C69A31A3BD986AA921DF0BFD4857CE18F5B63125B3EE3021D3F5C4CA217E155DE9D5B80E1EB1F22112A549369FB66320F903A377901C31215F79DD6A2BEF624BBB66F5CDD6D3D8C2D4D5DB6321A1D1CFB1A551731893CEB458C19324B7C97A1F7214F7D26042AED504C129FA2A6DE5BF47DECA88AA97C0F569DF7FA4A8C5C7DC33812353937FD6A81C3E7637076C23F3026113C5B0F5B26675FAD33FF9B9686FCC1482764C0571C01E9F228E8810C5C6D13CD3B95A9E12A7279E22A28897D154016F717BD6400F28ACC9AE63B37E5694EE3A498E6BE3B4B987233E7B03CB77D254582E6E21824E2AC561598E36726D6D69A32BD7443E630C54E33C0603C6C606BA886417A07C37D76DEF57F5620ED82EB92954E3A383B25175993DBD0BDE0925196F717BD6400F28ACC9AE63B37E5694EE5C9602962B9CF674A5FB31FEBC71672B6F717BD6400F28ACC9AE63B37E5694EEA5C631F9CC73896D87C35BA2DA7AB11018008833EB21739661362A2C04FC504F6F717BD6400F28ACC9AE63B37E5694EECE646A7C152D396F6595F97BA532C8226F717BD6400F28ACC9AE63B37E5694EE5ECAB71ECF33BBC4876AEC9A8CF1F29C71F0BBB4248583F3F804A89A274BA73E7C925A791BFB176679E47AEA6EE8CC3DBCD6BCA9C42BA8D55DD5E3C5FB6347C463AC0861D3441EF19364FFECC078EC775197E6FB35FDB1E8DE78C1D77B5B6C5EF7F820E3D41E08C39FC36B275765D0A9452D8617EE60B0AA535FA03ABDCEECF7A551731893CEB458C19324B7C97A1F72F0CC0B733820E13A57EE515DCB4138FF8C18783A9C8A2DBEB13897FF4D2725DDECC5AA9D5221D06913C818485173A98622B92CF5F587ECE3F49EFC7DC2A918698EBDF8FA7350FF70CC1776FB459C9FF9115B18728427FDA887C49BC9049167867BF23591D575E60550EFFCF17456CB25BAEDE029733D80B746DEFA1A81D0715F293335EAD283068CB9FC1BD086028BA99E5158D945CC8883B8A936B4AF607BF6D26DB4B718E45184497E0FF1F7A436B3DD7975945631BD04E06AB63A1C384B524C982781476C32D119CB955088357A32B21676B019842877E44278B193E778208F087A4A47880AEC1269EBD34BC8261649F5292BA87A1576843A26623598780A0DD5ABA48316DA70871B1AC182C3F74BCEE3FCAD4D867B59021105E5B1C7F2A486303D5BF582177D194812D696C934BF268E0752B38469BC0B097B2E92423F1FAE8A48E8B32403CD8A9FEF04E60ABDB658E5BD826FBD97AB32A91A3B113478DA8A2733C402B495C7FCB67DF663E67365C4BF656E679F80EE073C849EC97F42746C88ABDB8692EE7A17D52D94F8C684064E01BB30F368CEA4D5F13C56B729B1E4D7D9823B2E5400D2B0CCB76A1A8FCA2941AA7244A3F327433A9F202EE2D5C8603943D12A6FFBA3009C842677D11AF0D69B04C7D0C94AA75C5456DC9433623A00EFA0293179D030F35C7036E6B57836E2294C8B5A8DE987227D92476D4699A198CBFF8BA216954A210352F0B425A5D926F5F932140F8E95941CBC1F213F29CD72511D72478A7EB70D4B2C441C42950F57FCC728B5D84E20B6AD31A25F46333D32CF2811EB55AB79B23CB24CC25545BD40D3427E521C8F82C2F557C0A89B12AB23D19A50B7FF4B88CA7721EBAFBF989BC4";


    /**
     * When the "inAudit" preference is 3 nothing is sent: a saved copy already parsed by gethttp
     * stays, and only with none saved is the built-in one loaded.
     */
    private void getHttpReq(final int gameDataVersion) {
        if(3 == SpUtils.getInt(CmgameApplication.mContext,"inAudit")){//审核环境
            if(spjson == null || "".equals(spjson)){
                getdefault();
            }
        }else {
            Map<String,String> map = new HashMap<>();
            // The caller's known version goes to the server; -1 is sent when nothing is saved.
            map.put("dataVersion",gameDataVersion+"");
            map.put("gameVersion", DeviceUtils.getAppVersionCode(CmgameApplication.mContext)+"");
            String url = "https://api.game.example/app/login/login/v5";

            HttpReqUtils.getInstance().GetReq(url, map, new HttpReqUtils.HttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        // An empty body returns without any fallback, so with nothing saved
                        // jsonObject stays as it was.
                        if(Utils.isEmpty(json)){
                            return;
                        }
                        String decoded = AES.decode(json);
                        XLog.e("===",decoded);
                        JSONObject o = new JSONObject(decoded);
                        if(o.getInt("code")==200){
                            if (gameDataVersion == -1){ //第一次请求，保存json并且更新jsonobj对象
                                // The raw encoded body is saved, not the decoded text, because
                                // gethttp decodes it again on the next call.
                                SpUtils.put(CmgameApplication.mContext,"loginjson",json);
                                jsonObject = new JSONObject(decoded);
                            }else {
                                JSONObject data = o.getJSONObject("data");
                                int gameDataVersiondata  = data.getInt("gameDataVersion");//接口返回的版本号
                                // Any difference replaces the copy, not only a higher number.
                                // Example: saved 5, returned 5 keeps the current object; returned
                                // 4 or 6 replaces it.
                                if(gameDataVersion != gameDataVersiondata){
                                    SpUtils.put(CmgameApplication.mContext,"loginjson",json);
                                    jsonObject = new JSONObject(decoded);
                                }
                            }

                        }else if(Utils.isEmpty(spjson)){
                            getdefault();
                        }
                    } catch (Exception e) {
                        // A decode or parse error follows the same rule as a non-200 code.
                        if(Utils.isEmpty(spjson)){
                            getdefault();
                        }
                    }
                }

                @Override
                public void OnFailure(String error) {
                    // A network failure with a saved copy leaves the parsed saved configuration in
                    // place.
                    if(Utils.isEmpty(spjson)){
                        getdefault();
                    }
                }
            });
        }
    }

    /**
     * Returns null both when nothing is loaded and when "data" is missing, since the exception is
     * caught here.
     */
    public JSONObject getData(){
        try {
            if(jsonObject != null){
                return jsonObject.getJSONObject("data");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the "adConfig" object as JSON text, or null when it or "data" is absent.
     */
    public String getAdConfig(){
        try {
            if(getData() != null){
               return  getData().getJSONObject("adConfig").toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Every key getter below reads from this object, so a missing "gameConfig" makes them all
     * return their defaults.
     */
    public JSONObject getGameConfig(){
        try {
            if(getData() != null){
                return  getData().getJSONObject("gameConfig");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * True only when the key holds a value readable as int 1; 0, other numbers, a missing key or a
     * non-numeric value all give false.
     */
    public boolean isopen(String key){
        boolean boo = false;
        try {
            if(getGameConfig() != null){
                if(getGameConfig().getInt(key)==1){
                    boo = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        XLog.e("==========isopen",key+"=="+boo);
        return boo;
    }


    /**
     * The default is Integer 0, not null, so a missing key or config yields 0.
     */
    public Object get(String key){
        Object object = 0;
        try {
            if(getGameConfig() != null){
                object = getGameConfig().get(key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        XLog.e("==========get",key+"=="+object);
        return object;
    }

    /**
     * For "serverVersion" a missing, unreadable or 0 value is replaced by the installed app
     * version code; any other key falls back to 0.
     */
    public int getInt(String key){
        int value = 0;
        try {
            if(getGameConfig() != null){
                value = getGameConfig().getInt(key);
            }
            if("serverVersion".equals(key) && value ==0){
                value = DeviceUtils.getAppVersionCode(CmgameApplication.mContext);
            }
        }catch (Exception e){
            e.printStackTrace();
            if("serverVersion".equals(key)){
                value = DeviceUtils.getAppVersionCode(CmgameApplication.mContext);
            }
        }
        XLog.e("==========getInt",key+"=="+value);
        return value;
    }

    /**
     * A missing key or config gives "", never null.
     */
    public String getString(String key){
        String value = "";
        try {
            if(getGameConfig() != null){
                value = getGameConfig().getString(key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        XLog.e("==========getString",key+"=="+value);
        return value;
    }

    /**
     * A missing key or a value not readable as a boolean gives false.
     */
    public boolean getBoolean(String key){
        boolean boo = false;
        try {
            if(getGameConfig() != null){
                boo = getGameConfig().getBoolean(key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        XLog.e("==========getString",key+"=="+boo);
        return boo;
    }


}
