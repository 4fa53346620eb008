/*
 * Converts strings to and from uppercase hex text of AES/ECB/PKCS5Padding ciphertext keyed by the
 * fixed string keyBytes. encode encrypts the UTF-8 bytes of a string and hex-encodes the result;
 * decode parses hex back to bytes, decrypts and builds a string with the platform default charset.
 * Both paths create a fresh Cipher per call and turn any cryptographic failure into a printed
 * stack trace and a null. A separate lazily initialised KeyGenerator and shared Cipher back genKey
 * and the byte-array encrypt overload. test1 and main print round trips to standard output.
 */
package com.xy.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final String TAG = "AES";
    /**
     * ECB uses no IV, so the same text and key always give the same hex. PKCS5 padding rounds the
     * length up to the next multiple of 16 bytes, adding a full block when it is already a
     * multiple: a 25-byte input becomes 32 bytes, or 64 hex characters.
     */
    static final String algorithmStr = "AES/ECB/PKCS5Padding";
    private static KeyGenerator keyGen;
    private static Cipher cipher;
    /**
     * Set by init so genKey and the byte-array encrypt run init only on their first call.
     */
    static boolean isInited = false;
    /**
     * Its getBytes() form is used as the AES key, which must be 16, 24 or 32 bytes long; any other
     * length makes cipher.init throw InvalidKeyException, which ends in a null result.
     */
    private static final String keyBytes = "KEY_PLACEHOLDER_";
    /**
     * Prepares a 128-bit KeyGenerator and one Cipher shared by the byte-array encrypt overload.
     */
    private static void init(){
        try {
            keyGen = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        //要生成多少位，只需要修改这里即可128, 192或256
        keyGen.init(128);
        try {
            cipher = Cipher.getInstance(algorithmStr);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        isInited = true;
    }

    /**
     * Each call returns a new random 128-bit key from keyGen.
     */
    private static byte[] genKey(){
        if (!isInited){
            init();
        }
        byte[] encodeFormat = keyGen.generateKey().getEncoded();
        return encodeFormat;
    }
    /**
     * Reinitialises the shared cipher with the given key on every call; block-size or padding
     * errors leave the result null.
     */
    private static byte[] encrypt(byte[] content,byte[] keyBytes){
        if (!isInited){
            init();
        }
        //形成Key
        SecretKeySpec key = new SecretKeySpec(keyBytes,"AES");
        try {
            cipher.init(Cipher.ENCRYPT_MODE,key);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        byte[] result = null;
        //注意得到的结果，有可能是加密后的文件，所以务必按byte读写
        try {
            result = cipher.doFinal(content);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds its own Cipher, so it shares no state with init; the text is taken as UTF-8 so
     * non-ASCII characters encrypt identically on every platform.
     */
    private static byte[] encrypt(String data, String key) {
        try {

            byte[] skey = getKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");
            Cipher cipher = Cipher.getInstance(algorithmStr);
            byte[] dataBytes = data.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(dataBytes);
            return encrypted;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A wrong key or corrupted data usually ends in BadPaddingException, and input whose length is
     * not a multiple of 16 in IllegalBlockSizeException; both return null.
     */
    private static byte[] decrypt(byte[] content,String keyBytes){
        try {
            byte[] skey = getKey(keyBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");
            Cipher cipher = Cipher.getInstance(algorithmStr);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the platform default charset; for null it returns a new 24-byte array.
     */
    private static byte[] getKey(String data) {
        if (data != null) {
            return data.getBytes();
        } else {
            return new byte[24];
        }
    }
    /**
     * Each byte becomes exactly two uppercase hex digits. Example: -1 & 0xFF is 255, which gives
     * "ff" and then "FF"; 10 gives "a", padded to "0A".
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
    /**
     * Returns null for empty input. An odd trailing character is ignored, and a non-hex character
     * throws NumberFormatException. Example: "FF" gives 15*16+15 = 255, stored as byte -1;
     * lowercase digits parse as well.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1)
            return null;
        byte[] result = new byte[hexStr.length()/2];
        for (int i = 0;i< hexStr.length()/2; i++) {
            int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);
            int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
    /**
     * A null from encrypt reaches parseByte2HexStr, whose buf.length then throws
     * NullPointerException.
     */
    public static String encode(String info){
        return parseByte2HexStr(encrypt(info,keyBytes));
    }
    /**
     * If the hex is empty or decryption fails, bytes is null and new String throws
     * NullPointerException; the text is built with the platform default charset, not UTF-8.
     */
    public static String decode(String info){
        byte[] bytes = decrypt(parseHexStr2Byte(info), keyBytes);
        return new String(bytes);
    }

    /**
     * Encrypts a 25-character sample, so the printed hex has 64 characters, then prints the
     * decrypted text for comparison.
     */
    public static void test1( ){
        String s = "hello abcdefggsdfasdfasdf";
        String result = encode(s);
        System.out.println("加密前："+s);
        System.out.println("加密后:"+result);
        String result1 = decode(result);
        System.out.println("解密后："+result1);
    }
    /**
     * The sample holds "code" and a "data" object with "gameConfig" and "sp", the shape
     * HttpjsonUtils reads.
     */
    public static void main(String args[]){
        String s= "{\n" +
                "    \"msg\":\"操作成功\",\n" +
                "    \"data\":{\n" +
                "        \"gameConfig\":{\n" +
                "            \"isFeedback\":1,\n" +
                "            \"trackNum\":100,\n" +
                "            \"isShowRate\":1,\n" +
                "            \"spotbtnMode\":0,\n" +
                "            \"splashs\":\"mi,mi\",\n" +
                "            \"isLog\":0,\n" +
                "            \"resumeTime\":30,\n" +
                "            \"exit_video\":0,\n" +
                "            \"bannerh\":80,\n" +
                "            \"ad_icon\":1,\n" +
                "            \"ad_interval\":{\n" +
                "                \"result\":2,\n" +
                "                \"resume\":60,\n" +
                "                \"rate\":5,\n" +
                "                \"rates\":[\n" +
                "                    {\n" +
                "                        \"rate\":2,\n" +
                "                        \"name\":\"pause\",\n" +
                "                        \"index\":3\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"rate\":1,\n" +
                "                        \"name\":\"result\",\n" +
                "                        \"index\":3\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"interval\":9,\n" +
                "                \"pause\":4\n" +
                "            },\n" +
                "            \"ad_track_log\":true,\n" +
                "            \"isOpenVideo\":1,\n" +
                "            \"refTime\":15,\n" +
                "            \"isprotocol\":3,\n" +
                "            \"reqprotocol\":0,\n" +
                "            \"isGameBox\":0,\n" +
                "            \"ad_resume\":1,\n" +
                "            \"isOpenMore\":0,\n" +
                "            \"ad_offer\":1,\n" +
                "            \"isFloat\":1,\n" +
                "            \"banners\":\"minat,mi,minat,mi\",\n" +
                "            \"isAbout\":1,\n" +
                "            \"ad_index\":1,\n" +
                "            \"ad_exit\":0,\n" +
                "            \"awards\":\"mi,mi\",\n" +
                "            \"isspotsdelay\":150,\n" +
                "            \"reqad\":0,\n" +
                "            \"spots\":\"minat,mi,minat,mi,miv\",\n" +
                "            \"isOpen1280\":1\n" +
                "        },\"sp\":60\n" +
                "    },\n" +
                "    \"code\":200\n" +
                "}";

        String result = encode(s);
        System.out.println("加密后:"+result);
        System.out.println("解密后："+s);
        // Decodes a fixed hex string with the same key and prints the recovered text.
        String result1 = decode("D2B2B4DBC2B7D8BDC821BEAB29E680BC5DFCB76257A0D6BA5C2A80A8DCA60A1459B21F4A7181BF43044C70621FE506B311BF0F5488B12AE34C8BACC0B44F3B64C278655245877F1475625D41F14915900283E39EFF85A8508C31EA780E9B6FDA023D1C62D771345B25BD7C9C325B2A03C62CB6D49DE17769986BB3C8D63B76125A763F2B86F5DD465F9274DEBB2B37B486A396B805035EA59EF623CBCADF0B2623093B741BEABDA9599B41431F11303D3D0BAF0DF241DFF852D8C39019AF7A222C8B11563BEF72E3C8C640807FA6407C1620E502A518F3028ACCB979962E29A23F1323256EE0F66A599F6FC9753D21649320FFC476CDD282B462220E7FF0756A32849F2146242910820113CD385A5E319AD901359014E82BD2CAB8655A5CE7C69A31A3BD986AA921DF0BFD4857CE18F5B63125B3EE3021D3F5C4CA217E155DE9D5B80E1EB1F22112A549369FB66320F903A377901C31215F79DD6A2BEF624BBB66F5CDD6D3D8C2D4D5DB6321A1D1CFB1A551731893CEB458C19324B7C97A1F7214F7D26042AED504C129FA2A6DE5BF47DECA88AA97C0F569DF7FA4A8C5C7DC33812353937FD6A81C3E7637076C23F3026113C5B0F5B26675FAD33FF9B9686FCC1482764C0571C01E9F228E8810C5C6D13CD3B95A9E12A7279E22A28897D154016F717BD6400F28ACC9AE63B37E5694EE3A498E6BE3B4B987233E7B03CB77D254582E6E21824E2AC561598E36726D6D69A32BD7443E630C54E33C0603C6C606BA886417A07C37D76DEF57F5620ED82EB92954E3A383B25175993DBD0BDE0925196F717BD6400F28ACC9AE63B37E5694EE5C9602962B9CF674A5FB31FEBC71672B6F717BD6400F28ACC9AE63B37E5694EEA5C631F9CC73896D87C35BA2DA7AB11018008833EB21739661362A2C04FC504F6F717BD6400F28ACC9AE63B37E5694EECE646A7C152D396F6595F97BA532C8226F717BD6400F28ACC9AE63B37E5694EE5ECAB71ECF33BBC4876AEC9A8CF1F29C71F0BBB4248583F3F804A89A274BA73E7C925A791BFB176679E47AEA6EE8CC3DBCD6BCA9C42BA8D55DD5E3C5FB6347C463AC0861D3441EF19364FFECC078EC775197E6FB35FDB1E8DE78C1D77B5B6C5EF7F820E3D41E08C39FC36B275765D0A9452D8617EE60B0AA535FA03ABDCEECF7A551731893CEB458C19324B7C97A1F72F0CC0B733820E13A57EE515DCB4138FF8C18783A9C8A2DBEB13897FF4D2725DDECC5AA9D5221D06913C818485173A98622B92CF5F587ECE3F49EFC7DC2A918698EBDF8FA7350FF70CC1776FB459C9FF9115B18728427FDA887C49BC9049167867BF23591D575E60550EFFCF17456CB25BAEDE029733D80B746DEFA1A81D0715F293335EAD283068CB9FC1BD086028BA99E5158D945CC8883B8A936B4AF607BF6D26DB4B718E45184497E0FF1F7A436B3DD7975945631BD04E06AB63A1C384B524C982781476C32D119CB955088357A32B21676B019842877E44278B193E778208F087A4A47880AEC1269EBD34BC8261649F5292BA87A1576843A26623598780A0DD5ABA48316DA70871B1AC182C3F74BCEE3FCAD4D867B59021105E5B1C7F2A486303D5BF582177D194812D696C934BF268E0752B38469BC0B097B2E92423F1FAE8A48E8B32403CD8A9FEF04E60ABDB658E5BD826FBD97AB32A91A3B113478DA8A2733C402B495C7FCB67DF663E67365C4BF656E679F80EE073C849EC97F42746C88ABDB8692EE7A17D52D94F8C684064E01BB30F368CEA4D5F13C56B729B1E4D7D9823B2E5400D2B0CCB76A1A8FCA2941AA7244A3F327433A9F202EE2D5C8603943D12A6FFBA3009C842677D11AF0D69B04C7D0C94AA75C5456DC9433623A00EFA0293179D030F35C7036E6B57836E2294C8B5A8DE987227D92476D4699A198CBFF8BA216954A210352F0B425A5D926F5F932140F8E95941CBC1F213F29CD72511D72478A7EB70D4B2C441C42950F57FCC728B5D84E20B6AD31A25F46333D32CF2811EB55AB79B23CB24CC25545BD40D3427E521C8F82C2F557C0A89B12AB23D19A50B7FF4B88CA7721EBAFBF989BC4");
        System.out.println("解密后："+result1);

    }
}
