/*
 * Turns service responses into model objects and enforces a privacy-consent gate around the search
 * calls. The error-code helper and the JSON parsers are stateless: the parsers share the tolerant
 * readers optStringOrEmpty, optLocation, parseInt and parseFloat, which turn missing or "[]"
 * values into "", null or 0. The consent state lives in the volatile static fields, guarded by the
 * class lock. loadPrivacyData fills them lazily behind the loaded flag, the update methods change
 * them and persist them, and checkPrivacy reads them. When changeTime differs from savedTime,
 * checkPrivacy also schedules an upload of a snapshot. Pending uploads are retried from files in a
 * reload folder. buildDeviceInfo and encodePrivacyPayload assemble, compress and encrypt a device
 * description.
 */
package app.privacy;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

import errors.ErrorMessenger;
import geocoder.BusinessArea;
import geocoder.District;
import geocoder.GeocodeItem;
import geocoder.RegeocodeAddress;
import geocoder.RoutePoint;
import geocoder.StreetNumber;
import help.TipItem;
import identifier.client.IdentifierClient;
import poisearch.BizExt;
import poisearch.IndoorData;
import poisearch.Photo;
import poisearch.SubPoiItem;
import poisearch.SuggestionCity;
import road.NearbyItem;
import searchsdk.SdkDescriptor;
import services.AmapException;
import services.LatLonPoint;
import services.PoiItem;
import util.PrivacyCodes;

/**
 * Holds only static members, so the class is used through its name and never needs an instance.
 */
public abstract class PrivacyConfig {

    /**
     * Consent flags use 1, 2 and 3, where only 3 lets checkPrivacy pass; this one is raised to 3
     * together with showState by updatePrivacyShow. loadPrivacyData maps the stored codes 0 to 2,
     * 1 to 3 and anything else to 1.
     */
    public static volatile int infoState = 1;

    /**
     * Checked first in checkPrivacy. A value of 1 yields result status 2, and a value of 2 yields
     * status 3.
     */
    public static volatile int showState = 1;

    /**
     * Name of the SDK whose request last raised the show or info state. It is written only when
     * updatePrivacyShow actually changes something.
     */
    public static volatile String show2SdkName = "";

    public static volatile String show2SdkVersion = "";

    /**
     * Wall-clock milliseconds of the last show update, and -1 until one happens. It is persisted
     * and sent in the upload snapshot.
     */
    public static volatile long showTime = -1;

    /**
     * Checked last in checkPrivacy, where 1 yields status 6 and 2 yields status 7.
     * setPolicyAccepted(false) lowers it from 3 to 2.
     */
    public static volatile int agreeState = 1;

    public static volatile long agreeTime = -1;

    public static volatile String agree2SdkName = "";

    public static volatile String agree2SdkVersion = "";

    /**
     * Stamped by every state change. checkPrivacy compares it with savedTime to decide whether a
     * new snapshot must be uploaded.
     */
    public static volatile long changeTime = 0;

    /**
     * Value of changeTime at the moment the last snapshot was handed to ShowPrivacyTask. Equality
     * with changeTime means nothing new needs sending.
     */
    public static volatile long savedTime = 0;

    /**
     * Lazy-load guard. Every entry point that reads or writes the state calls loadPrivacyData
     * first while this is false, so persisted values are not overwritten by defaults.
     */
    public static volatile boolean loaded = false;

    /**
     * True until the first checkPrivacy call in the process. That call passes it to
     * ShowPrivacyTask as the first-upload flag, or uses it to schedule a ReloadTask, and then
     * clears it.
     */
    public static volatile boolean pendingUpload = true;

    /**
     * Codes 0 and 10000 pass silently, and every listed code only shows its message through
     * ErrorMessenger and returns without throwing. Any other code throws AmapException with error
     * type 2, for example 99999 with message "x" throws carrying 99999.
     */
    public static void handleErrorCode(int paramInt, String paramString) throws AmapException {
        if (paramInt == 0) return;
        // These three codes are tested before the switch but end the same way as the switch cases:
        // a message is shown and the method returns.
        if (paramInt == 22000) {
            ErrorMessenger.show("tableID格式不正确不存在", paramString);
            return;
        }
        if (paramInt == 32200) {
            ErrorMessenger.show("找不到对应的userid信息,请检查您提供的userid是否存在", paramString);
            return;
        }
        if (paramInt == 32201) {
            ErrorMessenger.show("App key未开通“附近”功能,请注册附近KEY", paramString);
            return;
        }
        switch (paramInt) {
            case 10000:
                break;
            case 10001:
                ErrorMessenger.show("用户key不正确或过期", paramString);
                break;
            case 10002:
                ErrorMessenger.show("请求服务不存在", paramString);
                break;
            case 10003:
                ErrorMessenger.show("访问已超出日访问量", paramString);
                break;
            case 10004:
                ErrorMessenger.show("用户访问过于频繁", paramString);
                break;
            case 10005:
                ErrorMessenger.show("用户IP无效", paramString);
                break;
            case 10006:
                ErrorMessenger.show("用户域名无效", paramString);
                break;
            case 10007:
                ErrorMessenger.show("用户签名未通过", paramString);
                break;
            case 10008:
                ErrorMessenger.show("用户MD5安全码未通过", paramString);
                break;
            case 10009:
                ErrorMessenger.show("请求key与绑定平台不符", paramString);
                break;
            case 10010:
                ErrorMessenger.show("IP访问超限", paramString);
                break;
            case 10011:
                ErrorMessenger.show("服务不支持https请求", paramString);
                break;
            case 10012:
                ErrorMessenger.show("权限不足，服务请求被拒绝", paramString);
                break;
            case 10013:
                ErrorMessenger.show("开发者删除了key，key被删除后无法正常使用", paramString);
                break;
            case 20000:
                ErrorMessenger.show("请求参数非法", paramString);
                break;
            case 20001:
                ErrorMessenger.show("缺少必填参数", paramString);
                break;
            case 20002:
                ErrorMessenger.show("请求协议非法", paramString);
                break;
            case 20003:
                ErrorMessenger.show("其他未知错误", paramString);
                break;
            case 20800:
                ErrorMessenger.show("规划点（包括起点、终点、途经点）不在中国陆地范围内", paramString);
                break;
            case 20801:
                ErrorMessenger.show("规划点（起点、终点、途经点）附近搜不到路", paramString);
                break;
            case 20802:
                ErrorMessenger.show("路线计算失败，通常是由于道路连通关系导致", paramString);
                break;
            case 20803:
                ErrorMessenger.show("起点终点距离过长", paramString);
                break;
            case 30000:
                ErrorMessenger.show("请求服务响应错误", paramString);
                break;
            case 30001:
                ErrorMessenger.show("引擎返回数据异常", paramString);
                break;
            case 30002:
                ErrorMessenger.show("服务端请求链接超时", paramString);
                break;
            case 30003:
                ErrorMessenger.show("读取服务结果超时", paramString);
                break;
            case 32000:
                ErrorMessenger.show("key对应的tableID不存在", paramString);
                break;
            case 32001:
                ErrorMessenger.show("ID不存在", paramString);
                break;
            case 32002:
                ErrorMessenger.show("服务器维护中", paramString);
                break;
            // An unlisted code that is zero or negative, or that arrives without a message, loses
            // its numeric value: the three-argument constructor keeps only the message text.
            default:
                if ((TextUtils.isEmpty(paramString)) || (paramInt <= 0))
                    throw new AmapException(2, paramString, paramString);
                throw new AmapException(2, paramInt, paramString, paramString);
        }
    }

    /**
     * Sends a throwable to the registered crash monitor, if any, and then prints its stack trace.
     * Failures inside reporting are swallowed, so logging never propagates an exception to the
     * parsers that call it.
     */
    public static void logError(String paramString1, String paramString2, Throwable paramThrowable) {
        try {
            ErrorReporter reporter;
            // The monitor reference is read under the ErrorReporter class lock, but the report
            // itself runs outside the lock so a slow reporter cannot block other threads.
            synchronized (ErrorReporter.class) {
                reporter = LogUtils.crashMonitor;
            }

            if (reporter != null) {

                try {
                    reporter.reportError(paramThrowable, 1, paramString1, paramString2);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            paramThrowable.printStackTrace();

        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * Returns "" when the object is null, the key is absent, or the value is the literal "[]".
     * Otherwise it returns the value trimmed. Because a null object is accepted, callers can pass
     * optJSONObject results for nested objects without checking them.
     */
    public static String optStringOrEmpty(String paramString, JSONObject paramJSONObject) {
        if ((paramJSONObject != null) && (paramJSONObject.has(paramString))) {
            // The "[]" test runs on the untrimmed text, so only an exact "[]" is blanked.
            if (paramJSONObject.optString(paramString).equals("[]")) return "";
            return paramJSONObject.optString(paramString).trim();
        }
        return "";
    }

    /**
     * Reads a "longitude,latitude" string and swaps the order for LatLonPoint, which takes
     * latitude first. For example "116.48,39.99" becomes LatLonPoint(39.99, 116.48). Missing,
     * empty or "[]" values give null, and a non-numeric part throws NumberFormatException to the
     * caller.
     */
    public static LatLonPoint optLocation(String paramString, JSONObject paramJSONObject) {
        if ((paramJSONObject != null) && (paramJSONObject.has(paramString))) {
            String str = paramJSONObject.optString(paramString);
            if ((str != null) && (!str.equals("")) && (!str.equals("[]"))) {
                // The separator pattern accepts a comma or a single space. "116.48, 39.99"
                // therefore splits into three parts (one of them empty) and returns null rather
                // than a point.
                String[] arrayOfString = str.split(",| ");
                if (arrayOfString.length == 2) {
                    double longitude = Double.parseDouble(arrayOfString[0]);
                    double latitude = Double.parseDouble(arrayOfString[1]);

                    return new LatLonPoint(latitude, longitude);
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 for null, "", "[]" or text that Integer.parseInt rejects, for example "12.5". A
     * parsed 0 and a failure therefore look the same to callers. Parse failures are logged through
     * logError under the tag JSONHelper.
     */
    public static int parseInt(String paramString) {
        if ((paramString != null) && (!paramString.equals("")) && (!paramString.equals("[]"))) {
            try {
                return Integer.parseInt(paramString);
            } catch (NumberFormatException localNumberFormatException) {
                logError("JSONHelper", "str2int", localNumberFormatException);
            }
        }
        return 0;
    }

    /**
     * Same contract as parseInt but for floats: 0.0 on empty, "[]" or unparseable input, with
     * parse failures logged.
     */
    public static float parseFloat(String paramString) {
        if ((paramString != null) && (!paramString.equals("")) && !(paramString.equals("[]"))) {
            try {
                return Float.parseFloat(paramString);
            } catch (NumberFormatException localNumberFormatException) {
                logError("JSONHelper", "str2float", localNumberFormatException);
            }
        }
        return 0.0F;
    }

    /**
     * Only null and "" count as empty; a string of spaces is not empty here.
     */
    public static boolean isEmptyString(String paramString) {
        if ((paramString == null) || (paramString.equals(""))) {
            return true;
        }
        return false;
    }

    /**
     * Rounds to six decimals by formatting and reparsing. With DecimalFormat's default half-even
     * rounding, 116.4812345678 becomes 116.481235.
     */
    public static double round6(double value) {
        // US symbols force '.' as the decimal separator. Under a locale using ',' the formatted
        // text would not be accepted by Double.parseDouble.
        DecimalFormat decimalFormat = new DecimalFormat("0.000000",
                new DecimalFormatSymbols(Locale.US));

        return Double.parseDouble(decimalFormat.format(value));
    }

    /**
     * Base64-decodes the text and builds a public key from the X.509 encoded bytes, with the
     * algorithm name supplied by CryptoUtils.decode. The three expected failures are rethrown as
     * plain Exception with messages meaning no such algorithm, invalid public key and empty key
     * data. Any other exception from decoding propagates unchanged.
     */
    public static PublicKey parsePublicKey(String keyText) throws Exception {
        try {
            byte[] keyBytes = Base64Utils.decode(keyText);
            return KeyFactory.getInstance(CryptoUtils.decode("EUlNB")).generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * City codes checked by parseRegeocode when a reverse-geocode result has no city. Both sides
     * are trimmed before comparing.
     */
    public static final String[] municipalityCodes = {"010", "021", "022", "023", "1852", "1853"};

    /**
     * Rebuilds the roads list from scratch, replacing whatever the address held. Non-object array
     * entries are skipped, and distance falls back to 0.0 when missing or unparseable. The array
     * itself must not be null, since its length is read directly.
     */
    public static void parseNearbyPoints(JSONArray paramJSONArray, RegeocodeAddress paramRegeocodeAddress) {
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < paramJSONArray.length(); i++) {
            RoutePoint localRoutePoint = new RoutePoint();
            JSONObject localJSONObject = paramJSONArray.optJSONObject(i);
            if (localJSONObject != null) {
                localRoutePoint.id = optStringOrEmpty("id", localJSONObject);
                localRoutePoint.name = optStringOrEmpty("name", localJSONObject);
                localRoutePoint.point = optLocation("location", localJSONObject);
                localRoutePoint.direction = optStringOrEmpty("direction", localJSONObject);
                localRoutePoint.distance = parseFloat(optStringOrEmpty("distance", localJSONObject));
                localArrayList.add(localRoutePoint);
            }
        }
        paramRegeocodeAddress.roads = localArrayList;
    }

    /**
     * Same shape as parseNearbyPoints for district entries. It replaces the districts list and
     * maps the "adcode" key to adCode.
     */
    public static void parseDistricts(JSONArray paramJSONArray, RegeocodeAddress paramRegeocodeAddress) {
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < paramJSONArray.length(); i++) {
            District localDistrict = new District();
            JSONObject localJSONObject = paramJSONArray.optJSONObject(i);
            if (localJSONObject != null) {
                localDistrict.id = optStringOrEmpty("id", localJSONObject);
                localDistrict.name = optStringOrEmpty("name", localJSONObject);
                localDistrict.adCode = optStringOrEmpty("adcode", localJSONObject);
                localDistrict.point = optLocation("location", localJSONObject);
                localDistrict.area = parseFloat(optStringOrEmpty("area", localJSONObject));
                localArrayList.add(localDistrict);
            }
        }
        paramRegeocodeAddress.districts = localArrayList;
    }

    /**
     * Fills the top-level address fields from one regeocode object, which must not be null. The
     * nested "neighborhood", "building" and "streetNumber" objects may be absent: the readers then
     * yield "" and a null location.
     */
    public static void parseRegeocode(JSONObject paramJSONObject, RegeocodeAddress paramRegeocodeAddress) {

        paramRegeocodeAddress.country = optStringOrEmpty("country", paramJSONObject);
        paramRegeocodeAddress.countryCode = optStringOrEmpty("countrycode", paramJSONObject);
        paramRegeocodeAddress.province = optStringOrEmpty("province", paramJSONObject);
        paramRegeocodeAddress.city = optStringOrEmpty("city", paramJSONObject);
        paramRegeocodeAddress.cityCode = optStringOrEmpty("citycode", paramJSONObject);
        paramRegeocodeAddress.adCode = optStringOrEmpty("adcode", paramJSONObject);
        paramRegeocodeAddress.district = optStringOrEmpty("district", paramJSONObject);
        paramRegeocodeAddress.township = optStringOrEmpty("township", paramJSONObject);
        paramRegeocodeAddress.neighborhood = optStringOrEmpty("name", paramJSONObject.optJSONObject("neighborhood"));
        paramRegeocodeAddress.building = optStringOrEmpty("name", paramJSONObject.optJSONObject("building"));
        // A StreetNumber is attached even when "streetNumber" is missing, so callers get an object
        // with empty fields rather than null.
        StreetNumber localStreetNumber = new StreetNumber();
        JSONObject localJSONObject = paramJSONObject.optJSONObject("streetNumber");
        localStreetNumber.street = optStringOrEmpty("street", localJSONObject);
        localStreetNumber.number = optStringOrEmpty("number", localJSONObject);
        localStreetNumber.point = optLocation("location", localJSONObject);
        localStreetNumber.direction = optStringOrEmpty("direction", localJSONObject);
        localStreetNumber.distance = parseFloat(optStringOrEmpty("distance", localJSONObject));
        paramRegeocodeAddress.streetNumber = localStreetNumber;
        // businessAreas is always replaced by a new list, empty when the array is missing or
        // empty, and entries that are not objects are skipped.
        ArrayList localArrayList1 = new ArrayList();
        JSONArray localJSONArray = paramJSONObject.optJSONArray("businessAreas");
        if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
            for (int i = 0; i < localJSONArray.length(); i++) {
                BusinessArea localBusinessArea = new BusinessArea();
                JSONObject localJSONObject2 = localJSONArray.optJSONObject(i);
                if (localJSONObject2 != null) {
                    localBusinessArea.centerPoint = optLocation("location", localJSONObject2);
                    localBusinessArea.name = optStringOrEmpty("name", localJSONObject2);
                    localArrayList1.add(localBusinessArea);
                }
            }
        }
        paramRegeocodeAddress.businessAreas = localArrayList1;
        paramRegeocodeAddress.towncode = optStringOrEmpty("towncode", paramJSONObject);
        // Municipalities report no city; the province stands in for it.
        if ((paramRegeocodeAddress.city == null) || (paramRegeocodeAddress.city.length() <= 0)) {
            // Traced: with an empty city and cityCode "010", the loop matches the first entry and
            // copies the province into city. A city code not in the table leaves city empty.
            String str = paramRegeocodeAddress.cityCode;
            if ((str != null) && (str.length() > 0))
                for (int i = 0; i < municipalityCodes.length; i++)
                    if (str.trim().equals(municipalityCodes[i].trim())) {
                        paramRegeocodeAddress.city = paramRegeocodeAddress.province;
                        break;
                    }
        }
    }

    /**
     * Builds the crossroads list. Each entry carries its own id, distance and location plus the
     * ids and names of the two crossing roads from the first_ and second_ keys.
     */
    public static void parseTransferList(JSONArray paramJSONArray, RegeocodeAddress paramRegeocodeAddress) {
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < paramJSONArray.length(); i++) {
            NearbyItem localNearbyItem = new NearbyItem();
            JSONObject localJSONObject = paramJSONArray.optJSONObject(i);
            if (localJSONObject != null) {
                localNearbyItem.id = optStringOrEmpty("id", localJSONObject);
                localNearbyItem.direction = optStringOrEmpty("direction", localJSONObject);
                localNearbyItem.distance = parseFloat(optStringOrEmpty("distance", localJSONObject));
                localNearbyItem.point = optLocation("location", localJSONObject);
                localNearbyItem.firstId = optStringOrEmpty("first_id", localJSONObject);
                localNearbyItem.firstName = optStringOrEmpty("first_name", localJSONObject);
                localNearbyItem.secondId = optStringOrEmpty("second_id", localJSONObject);
                localNearbyItem.secondName = optStringOrEmpty("second_name", localJSONObject);
                localArrayList.add(localNearbyItem);
            }
        }
        paramRegeocodeAddress.crossroads = localArrayList;
    }

    /**
     * Returns an empty list when "pois" is missing or empty. Each object in the array becomes a
     * PoiItem built from id, location, name and address, then enriched field by field. Entries
     * that are not objects are skipped.
     */
    public static ArrayList parsePois(JSONObject paramJSONObject) {
        ArrayList localArrayList = new ArrayList();
        JSONArray localJSONArray1 = paramJSONObject.optJSONArray("pois");
        if ((localJSONArray1 != null) && (localJSONArray1.length() != 0)) {
            for (int i = 0; i < localJSONArray1.length(); i++) {
                JSONObject localJSONObject1 = localJSONArray1.optJSONObject(i);
                if (localJSONObject1 != null) {
                    String str1 = optStringOrEmpty("id", localJSONObject1);
                    LatLonPoint localLatLonPoint = optLocation("location", localJSONObject1);
                    String str2 = optStringOrEmpty("name", localJSONObject1);
                    String str3 = optStringOrEmpty("address", localJSONObject1);
                    PoiItem localPoiItem = new PoiItem(str1, localLatLonPoint, str2, str3);
                    localPoiItem.adCode = optStringOrEmpty("adcode", localJSONObject1);
                    localPoiItem.provinceName = optStringOrEmpty("pname", localJSONObject1);
                    localPoiItem.cityName = optStringOrEmpty("cityname", localJSONObject1);
                    localPoiItem.adName = optStringOrEmpty("adname", localJSONObject1);
                    localPoiItem.cityCode = optStringOrEmpty("citycode", localJSONObject1);
                    localPoiItem.provinceCode = optStringOrEmpty("pcode", localJSONObject1);
                    localPoiItem.direction = optStringOrEmpty("direction", localJSONObject1);
                    // Distance is parsed as a float and truncated toward zero, so "123.7" becomes
                    // 123. A parse failure is logged and leaves the PoiItem's default distance.
                    if (localJSONObject1.has("distance")) {
                        String str4 = optStringOrEmpty("distance", localJSONObject1);
                        if (!isEmptyString(str4)) {
                            try {
                                localPoiItem.distance = (int) Float.parseFloat(str4);
                            } catch (NumberFormatException localNumberFormatException3) {
                                logError("JSONHelper", "parseBasePoi", localNumberFormatException3);
                            } catch (Exception localException1) {
                                logError("JSONHelper", "parseBasePoi", localException1);
                            }
                        }
                    }
                    localPoiItem.tel = optStringOrEmpty("tel", localJSONObject1);
                    localPoiItem.typeDes = optStringOrEmpty("type", localJSONObject1);
                    localPoiItem.enter = optLocation("entr_location", localJSONObject1);
                    localPoiItem.exit = optLocation("exit_location", localJSONObject1);
                    localPoiItem.website = optStringOrEmpty("website", localJSONObject1);
                    localPoiItem.postcode = optStringOrEmpty("postcode", localJSONObject1);
                    // The business area is read from "business_area" first and from "businessarea"
                    // only when the first is empty.
                    String str5 = optStringOrEmpty("business_area", localJSONObject1);
                    if (isEmptyString(str5))
                        str5 = optStringOrEmpty("businessarea", localJSONObject1);
                    localPoiItem.businessArea = str5;
                    localPoiItem.email = optStringOrEmpty("email", localJSONObject1);
                    // Only "" and "0" mean no indoor map. Any other value, such as "1" or "yes",
                    // sets indoorMap to true.
                    String str6 = optStringOrEmpty("indoor_map", localJSONObject1);
                    if ((str6 == null) || (str6.equals("")) || (str6.equals("0")))
                        localPoiItem.indoorMap = false;
                    else
                        localPoiItem.indoorMap = true;
                    localPoiItem.parkingType = optStringOrEmpty("parking_type", localJSONObject1);
                    ArrayList localArrayList1 = new ArrayList();
                    // subPois is assigned only when the "children" key exists. Without it the item
                    // keeps whatever default PoiItem gives that field, while a present but
                    // non-array value yields an empty list.
                    if (localJSONObject1.has("children")) {
                        JSONArray localJSONArray2 = localJSONObject1.optJSONArray("children");
                        if (localJSONArray2 != null)
                            for (int j = 0; j < localJSONArray2.length(); j++) {
                                JSONObject localJSONObject2 = localJSONArray2.optJSONObject(j);
                                if (localJSONObject2 != null) {
                                    String str7 = optStringOrEmpty("id", localJSONObject2);
                                    LatLonPoint localLatLonPoint2 = optLocation("location", localJSONObject2);
                                    String str8 = optStringOrEmpty("name", localJSONObject2);
                                    String str9 = optStringOrEmpty("address", localJSONObject2);
                                    SubPoiItem localSubPoiItem = new SubPoiItem();
                                    localSubPoiItem.poiId = str7;
                                    localSubPoiItem.point = localLatLonPoint2;
                                    localSubPoiItem.title = str8;
                                    localSubPoiItem.address = str9;
                                    localSubPoiItem.subName = optStringOrEmpty("sname", localJSONObject2);
                                    localSubPoiItem.subType = optStringOrEmpty("subtype", localJSONObject2);
                                    if (localJSONObject2.has("distance")) {
                                        String str10 = optStringOrEmpty("distance", localJSONObject2);
                                        if (!isEmptyString(str10)) {
                                            try {
                                                localSubPoiItem.distance = (int) Float.parseFloat(str10);
                                            } catch (NumberFormatException localNumberFormatException2) {
                                                logError("JSONHelper", "parseSubPoiItem", localNumberFormatException2);
                                            } catch (Exception localException2) {
                                                logError("JSONHelper", "parseSubPoiItem", localException2);
                                            }
                                        }
                                    }
                                    localArrayList1.add(localSubPoiItem);
                                }
                            }
                        localPoiItem.subPois = localArrayList1;
                    }
                    String str11 = "";
                    String str12 = "";
                    int k = 0;
                    // Indoor values are read only when the object has both "cpid" and "floor";
                    // otherwise the defaults "", 0 and "" are kept. An IndoorData is attached
                    // either way, and a floor that fails parseInt becomes 0.
                    if ((localJSONObject1.has("indoor_data"))) {
                        JSONObject localJSONObject3 = localJSONObject1.optJSONObject("indoor_data");
                        if ((localJSONObject3 != null) && (localJSONObject3.has("cpid")) && (localJSONObject3.has("floor"))) {
                            str11 = optStringOrEmpty("cpid", localJSONObject3);
                            k = parseInt(optStringOrEmpty("floor", localJSONObject3));
                            str12 = optStringOrEmpty("truefloor", localJSONObject3);
                        }
                    }
                    IndoorData localIndoorData = new IndoorData();
                    localIndoorData.cpid = str11;
                    localIndoorData.floor = k;
                    localIndoorData.trueFloor = str12;
                    localPoiItem.indoorData = localIndoorData;
                    String str13 = "";

                    String str14 = "";
                    // A BizExt is always attached. open_time and rating stay "" when "biz_ext" is
                    // missing or not an object.
                    if (localJSONObject1.has("biz_ext")) {
                        JSONObject localJSONObject3 = localJSONObject1.optJSONObject("biz_ext");
                        if (localJSONObject3 != null) {
                            str13 = optStringOrEmpty("open_time", localJSONObject3);

                            str14 = optStringOrEmpty("rating", localJSONObject3);
                        }
                    }
                    BizExt localExt = new BizExt();
                    localExt.openTime = str13;

                    localExt.rating = str14;
                    localPoiItem.bizExt = localExt;
                    localPoiItem.typeCode = optStringOrEmpty("typecode", localJSONObject1);
                    localPoiItem.shopId = optStringOrEmpty("shopid", localJSONObject1);
                    // Photos are taken from "deep_info" first, falling back to a top-level
                    // "photos" array only when that yields none. parsePhotos accepts the null
                    // returned for a missing deep_info.
                    JSONObject localJSONObject4 = localJSONObject1.optJSONObject("deep_info");
                    ArrayList localArrayList2 = parsePhotos(localJSONObject4);
                    if (localArrayList2.size() == 0)
                        localArrayList2 = parsePhotos(localJSONObject1);
                    localPoiItem.photos = localArrayList2;
                    localArrayList.add(localPoiItem);
                }
            }
        }
        return localArrayList;
    }

    /**
     * Returns an empty list unless the object has a "photos" key. Array entries that are not
     * objects still produce a Photo, with "" title and url, because optStringOrEmpty accepts the
     * null entry.
     */
    public static ArrayList parsePhotos(JSONObject paramJSONObject) {
        ArrayList localArrayList = new ArrayList();
        if ((paramJSONObject != null) && (paramJSONObject.has("photos"))) {
            JSONArray localJSONArray = paramJSONObject.optJSONArray("photos");
            for (int i = 0; i < localJSONArray.length(); i++) {
                JSONObject localJSONObject = localJSONArray.optJSONObject(i);
                Photo localPhoto = new Photo();
                localPhoto.title = optStringOrEmpty("title", localJSONObject);
                localPhoto.url = optStringOrEmpty("url", localJSONObject);
                localArrayList.add(localPhoto);
            }
        }
        return localArrayList;
    }

    /**
     * Builds suggestion tips from the "tips" array, skipping entries that are not objects. detail
     * is preset to "" because no key fills it.
     */
    public static ArrayList parseTips(JSONObject paramJSONObject) {
        ArrayList localArrayList = new ArrayList();
        JSONArray localJSONArray1 = paramJSONObject.optJSONArray("tips");
        if (localJSONArray1 != null)
            for (int i = 0; i < localJSONArray1.length(); i++) {
                TipItem localTipItem = new TipItem();
                localTipItem.detail = "";
                JSONObject localJSONObject = localJSONArray1.optJSONObject(i);
                if (localJSONObject != null) {
                    localTipItem.name = optStringOrEmpty("name", localJSONObject);
                    localTipItem.district = optStringOrEmpty("district", localJSONObject);
                    localTipItem.adcode = optStringOrEmpty("adcode", localJSONObject);
                    localTipItem.poiId = optStringOrEmpty("id", localJSONObject);
                    localTipItem.address = optStringOrEmpty("address", localJSONObject);
                    localTipItem.typeCode = optStringOrEmpty("typecode", localJSONObject);
                    // Unlike optLocation, this splits only on commas. The text must be exactly
                    // "longitude,latitude", otherwise point is left unset. A non-numeric part
                    // throws out of the method.
                    String str = optStringOrEmpty("location", localJSONObject);
                    if (!TextUtils.isEmpty(str)) {
                        String[] arrayOfString = str.split(",");
                        if (arrayOfString.length == 2)
                            localTipItem.point = new LatLonPoint(Double.parseDouble(arrayOfString[1]),
                                    Double.parseDouble(arrayOfString[0]));
                    }
                    localArrayList.add(localTipItem);
                }
            }
        return localArrayList;
    }

    /**
     * Returns an empty list at once when "geocodes" is missing or empty. Each object entry becomes
     * a GeocodeItem, with neighborhood and building names taken from nested objects that may be
     * absent.
     */
    public static ArrayList parseGeocodes(JSONObject paramJSONObject) {
        ArrayList localArrayList = new ArrayList();
        JSONArray localJSONArray = paramJSONObject.optJSONArray("geocodes");
        if ((localJSONArray == null) || (localJSONArray.length() == 0)) return localArrayList;
        for (int i = 0; i < localJSONArray.length(); i++) {
            JSONObject localJSONObject = localJSONArray.optJSONObject(i);
            if (localJSONObject != null) {
                GeocodeItem localGeocodeItem = new GeocodeItem();
                localGeocodeItem.formatAddress = optStringOrEmpty("formatted_address", localJSONObject);
                localGeocodeItem.province = optStringOrEmpty("province", localJSONObject);
                localGeocodeItem.city = optStringOrEmpty("city", localJSONObject);
                localGeocodeItem.district = optStringOrEmpty("district", localJSONObject);
                localGeocodeItem.township = optStringOrEmpty("township", localJSONObject);
                JSONObject localJSONObject2 = localJSONObject.optJSONObject("neighborhood");
                localGeocodeItem.neighborhood = optStringOrEmpty("name", localJSONObject2);
                JSONObject localJSONObject3 = localJSONObject.optJSONObject("building");
                localGeocodeItem.building = optStringOrEmpty("name", localJSONObject3);
                localGeocodeItem.adcode = optStringOrEmpty("adcode", localJSONObject);
                localGeocodeItem.point = optLocation("location", localJSONObject);
                localGeocodeItem.level = optStringOrEmpty("level", localJSONObject);
                localGeocodeItem.country = optStringOrEmpty("country", localJSONObject);
                localGeocodeItem.postcode = optStringOrEmpty("postcode", localJSONObject);
                localArrayList.add(localGeocodeItem);
            }
        }
        return localArrayList;
    }

    /**
     * Each city object becomes a SuggestionCity. Its match count comes from "num" through
     * parseInt, so a missing or malformed count becomes 0.
     */
    public static ArrayList parseCities(JSONObject paramJSONObject) {
        ArrayList localArrayList = new ArrayList();
        if (paramJSONObject.has("cities")) {
            JSONArray localJSONArray = paramJSONObject.optJSONArray("cities");
            if (localJSONArray != null)
                for (int i = 0; i < localJSONArray.length(); i++) {
                    JSONObject localJSONObject = localJSONArray.optJSONObject(i);
                    if (localJSONObject != null) {
                        String str1 = optStringOrEmpty("name", localJSONObject);
                        String str2 = optStringOrEmpty("citycode", localJSONObject);
                        String str3 = optStringOrEmpty("adcode", localJSONObject);
                        String str4 = optStringOrEmpty("num", localJSONObject);
                        int j = parseInt(str4);
                        localArrayList.add(new SuggestionCity(str1, str2, str3, j));
                    }
                }
        }
        return localArrayList;
    }


    /**
     * Synchronized on the class, the same lock the update methods take explicitly, so the state is
     * read consistently. A null context or request gives status 9 without touching the state.
     * Otherwise the three flags are checked in order show, info, agree, and the first one not
     * equal to 3 decides the failure status. For example show=3, info=3, agree=2 gives status 7.
     */
    public static synchronized PrivacyCheckResult checkPrivacy(Context context, PrivacyRequest request) {

        if (context == null || request == null) {
            return new PrivacyCheckResult(9, request);
        }

        if (!loaded) {
            loadPrivacyData(context);
            loaded = true;
        }

        boolean isChecked = true;
        PrivacyCheckResult checkResult = null;

        // Each later check runs only while isChecked is still true, so an earlier failure's result
        // is never overwritten by a later one.
        if (showState != 3) {
            isChecked = false;
            if (showState == 1) {
                checkResult = new PrivacyCheckResult(2, request);
            } else if (showState == 2) {
                checkResult = new PrivacyCheckResult(3, request);
            }
        }
        if(isChecked && infoState != 3){
            isChecked = false;
            if (infoState == 1) {
                checkResult = new PrivacyCheckResult(4, request);
            } else if(infoState == 2){
                checkResult = new PrivacyCheckResult(5, request);
            }
        }

        if (isChecked) {

            if (agreeState != 3) {
                isChecked = false;
                if (agreeState == 1) {
                    checkResult = new PrivacyCheckResult(6, request);
                } else if (agreeState == 2) {
                    checkResult = new PrivacyCheckResult(7, request);
                }
            }
        }

        // A state change since the last snapshot is uploaded regardless of whether the check
        // passed. savedTime is updated in memory here before the task runs, so later calls do not
        // resubmit the same change. It reaches storage only on the next savePrivacyData.
        if(savedTime != changeTime){
            final long timeTemp = changeTime;
            // timeTemp captures changeTime before the task is queued, so the task receives the
            // change time it was built for even if the state changes again meanwhile.
            savedTime = changeTime;

            JSONObject jsonObject;
            try{
                jsonObject = new JSONObject();
                jsonObject.put("privacyInfo", PrivacyCodes.infoStateCode(infoState));
                jsonObject.put("privacyShow", PrivacyCodes.showStateCode(showState));
                jsonObject.put("showTime", showTime);
                jsonObject.put("show2SDK", show2SdkName);
                jsonObject.put("show2SDKVer", show2SdkVersion);
                jsonObject.put("privacyAgree", PrivacyCodes.agreeStateCode(agreeState));
                jsonObject.put("agreeTime", agreeTime);
                jsonObject.put("agree2SDK", agree2SdkName);
                jsonObject.put("agree2SDKVer", agree2SdkVersion);
            }catch (Throwable e){
                jsonObject = null;
            }
            if(jsonObject != null){
                // The first call in the process tells ShowPrivacyTask that it is the first upload,
                // through the pendingUpload snapshot.
                final boolean isFirst = pendingUpload;
                TaskExecutor.instance.submit(new ShowPrivacyTask(isFirst, context, timeTemp, jsonObject));
            }
        }else{
            // With nothing new to send, only the first call in the process queues a ReloadTask,
            // passing it the argument 2.
            if(pendingUpload){
                TaskExecutor.instance.submit(new ReloadTask(context, 2));
            }
        }

        // Cleared on every path past the null check, so neither the first-upload flag nor the
        // reload is issued twice.
        pendingUpload = false;
        String apiKey = DeviceInfo.initApiKey(context);
        // The API key is required only once all three consent checks have passed. A missing key
        // then yields status 8 and is logged with the fixed code 10001.
        if (isChecked && (apiKey == null || apiKey.length() <= 0)) {
            checkResult = new PrivacyCheckResult(8, request);
            Log.e(request.getSdkName(), String.format("获取apikey失败：\nerrorCode : %d\n原因：%s", 10001, checkResult.message));
            return checkResult;
        }

        if(isChecked){
            return new PrivacyCheckResult(1, request);
        }else{
            // Failed checks are logged under the requesting SDK's name, with the numeric code
            // derived from the result status by PrivacyCodes.
            Log.e(request.getSdkName(), String.format("隐私合规校验失败：\nerrorCode : %d\n原因：%s", PrivacyCodes.resultCode(checkResult.status), checkResult.message));
        }

        return checkResult;
    }

    /**
     * The app's privacy policy was accepted (the notice was shown, and agreed to, for the search SDK)
     * or, when not accepted, an agreement given before is withdrawn.
     */
    public static void setPolicyAccepted(Context context, boolean accepted) {
        // Acceptance goes through the two update methods with a descriptor from
        // SdkDescriptor.create(false). Each update takes the class lock on its own, so another
        // thread may observe the state between them.
        if (accepted) {
            updatePrivacyShow(context, SdkDescriptor.create(false));
            updatePrivacyAgree(context, SdkDescriptor.create(false));
            return;
        }
        synchronized (PrivacyConfig.class) {
            if (!loaded) {
                loadPrivacyData(context);
                loaded = true;
            }
            // Withdrawal only lowers an agreement that is currently 3. A state of 1 is left alone,
            // and nothing is saved when no change occurs.
            if (agreeState == 3) {
                agreeState = 2;
                changeTime = agreeTime = System.currentTimeMillis();
                savePrivacyData(context);
            }
        }
    }

    /**
     * Raises both showState and infoState to 3 with one call. The SDK name, version and timestamps
     * are recorded and saved only if at least one flag actually changed, so repeat calls are
     * no-ops.
     */
    public static void updatePrivacyShow(Context context, PrivacyRequest request){
        synchronized (PrivacyConfig.class){
            if(context == null || request == null){
                return;
            }

            if(!loaded) {
                loadPrivacyData(context);
                loaded = true;
            }

            boolean changed = false;
            if(3 != showState){
                changed = true;
                showState = 3;
            }
            if(3 != infoState){
                changed = true;
                infoState = 3;
            }
            if(changed){
                show2SdkName = request.getSdkName();
                show2SdkVersion = request.sdkVersion;
                // showTime and changeTime get the same millisecond value, which marks the change
                // for the next checkPrivacy upload.
                changeTime = showTime = System.currentTimeMillis();
                savePrivacyData(context);
            }
        }
    }

    /**
     * Raises agreeState to 3 and records the requesting SDK and time. When the agreement is
     * already 3 nothing is recorded or saved, so the first agreeing SDK stays on file.
     */
    public static void updatePrivacyAgree(Context context, PrivacyRequest request){
        synchronized (PrivacyConfig.class){
            if(context == null || request == null){
                return;
            }

            if(!loaded) {
                loadPrivacyData(context);
                loaded = true;
            }

            if(3 != agreeState){
                agreeState = 3;
                agree2SdkName = request.getSdkName();
                agree2SdkVersion = request.sdkVersion;
                changeTime = agreeTime = System.currentTimeMillis();
                savePrivacyData(context);
            }
        }
    }


    /**
     * Stores the eleven state fields as one '&'-joined string, in the order that loadPrivacyData
     * reads back by index. An SDK name or version containing '&' would change the field count, and
     * the load would then ignore the whole record.
     */
    public static synchronized void savePrivacyData(Context context){

        if(context == null){
            return;
        }

        // If nothing was loaded yet, the stored record is read first. Otherwise the in-memory
        // defaults would replace the persisted state on this save.
        if(!loaded) {
            loadPrivacyData(context);
            loaded = true;
        }

        try{

            // The same string serves as both arguments to ProcessMode.saveData and must match the
            // pair used in loadPrivacyData.
            ProcessMode.saveData(context, "AMap.privacy.data", "AMap.privacy.data",
                    String.format("%d&%d&%d&%s&%s&%d&%d&%s&%s&%d&%d",
                            PrivacyCodes.infoStateCode(infoState), PrivacyCodes.showStateCode(showState), showTime, show2SdkName, show2SdkVersion,
                            PrivacyCodes.agreeStateCode(agreeState), agreeTime, agree2SdkName, agree2SdkVersion,
                            changeTime, savedTime));

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Not synchronized itself: each shown caller either holds the class lock or is synchronized. A
     * missing record, a failed read or a wrong field count leaves the current values untouched.
     */
    public static void loadPrivacyData(Context context){

        if(context == null){
            return;
        }

        String dataStr = null;
        try{
            dataStr = ProcessMode.loadData(context, "AMap.privacy.data", "AMap.privacy.data");
        }catch (Throwable e){
            e.printStackTrace();
        }

        if(dataStr != null){
            String[] confArrry = dataStr.split("&");
            // Only a record with exactly eleven fields is applied. Fields are assigned in order,
            // so a parse failure midway keeps the fields already set and leaves the rest
            // unchanged.
            if(confArrry.length == 11){
                try{
                    int infoStateTemp = Integer.parseInt(confArrry[0]);
                    // Converts the stored code back into the in-memory flag. For example a stored
                    // 1 becomes 3 (satisfied), 0 becomes 2, and anything else becomes 1.
                    infoState = infoStateTemp == 0 ? 2 : (infoStateTemp == 1 ? 3 : 1);
                    int showStateTemp = Integer.parseInt(confArrry[1]);
                    showState = showStateTemp == 0 ? 2 : (showStateTemp == 1 ? 3 : 1);
                    showTime = Long.parseLong(confArrry[2]);
                    show2SdkName = confArrry[3];
                    show2SdkVersion = confArrry[4];
                    int agreeStateTemp = Integer.parseInt(confArrry[5]);
                    agreeState = agreeStateTemp == 0 ? 2 : (agreeStateTemp == 1 ? 3 : 1);
                    agreeTime = Long.parseLong(confArrry[6]);
                    agree2SdkName = confArrry[7];
                    agree2SdkVersion = confArrry[8];
                    changeTime = Long.parseLong(confArrry[9]);
                    savedTime = Long.parseLong(confArrry[10]);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the regular files directly inside the folder, without descending into subfolders. An
     * empty path or a folder that does not exist gives an empty list.
     */
    public static ArrayList listFiles(String filePath){

        ArrayList fileList = new ArrayList();

        if(filePath.length() == 0)
            return fileList;

        File fileFolder = new File(filePath);
        if(!fileFolder.exists())
            return fileList;

        File[] files = fileFolder.listFiles();

        for (int i = 0; i < files.length; i++) {

            File file = files[i];

            if(file.isFile()){

                fileList.add(file);
            }
        }

        return fileList;
    }

    /**
     * Produces names such as "123-privacy.data". reloadPrivacyFiles later splits the name on '-'
     * and expects a positive number before it.
     */
    public static String buildFileName(long timeStamp){
        return String.format("%d-%s", timeStamp, "privacy.data");
    }

    /**
     * Moves a pending file from the upload folder to the reload folder inside the app's files
     * directory, so reloadPrivacyFiles can retry it. A missing source file or an empty name does
     * nothing.
     */
    public static void moveToReload(Context context, String fileName){

        if(fileName == null || fileName.length() == 0){
            return;
        }
        try{

            String uploadPath = getUploadDir(context) + "/" + fileName;
            File uploadFile = new File(uploadPath);
            if(!uploadFile.exists()){
                return;
            }
            String newFolderPath = context.getFilesDir().getAbsolutePath() + "/AMap/Privacy/Reload";
            String newPath = newFolderPath + "/" + fileName;
            File newFile = new File(newPath);
            if(!newFile.getParentFile().exists()){
                newFile.getParentFile().mkdirs();
            }
            // The boolean result of renameTo is not checked, so a failed move leaves the file in
            // the upload folder silently.
            uploadFile.renameTo(newFile);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Sends one JSON body as an UploadRequest of type 1 and reports success only when the response
     * parses as JSON with "status" equal to 1. Any exception, including network or parse errors,
     * returns false.
     */
    public static boolean uploadPrivacy(Context context, JSONObject jsonData){
        try{
            UploadRequest reqBean = new UploadRequest(1);
            reqBean.context = context;
            reqBean.body = jsonData;
            // HttpSettings.init runs before every request so the client settings are in place
            // before executeRequest.
            HttpSettings.init();
            String encryptData = CryptoUtils.toText(IdentifierClient.executeRequest(reqBean).data);
            JSONObject jsonObject = new JSONObject(encryptData);
            if(jsonObject.has("status")){
                int status = jsonObject.getInt("status");
                if(status == 1){
                    return true;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Retries each file in the reload folder. Files whose names are not in the buildFileName form
     * are deleted, and a file is removed after a successful upload. Files that cannot be
     * decrypted, parsed or uploaded stay for the next run.
     */
    public static void reloadPrivacyFiles(Context context){
        try{
            String folderPath = context.getFilesDir().getAbsolutePath() + "/AMap/Privacy/Reload";
            ArrayList fileList = listFiles(folderPath);
            for (int i = 0; i < fileList.size(); i++) {
                File file = (File) fileList.get(i);
                try{
                    String fileName = file.getName();
                    // Any name not ending in "-privacy.data", or with a second '-', is discarded.
                    // For example "123-privacy.data" splits into "123" and "privacy.data" and
                    // passes.
                    if(!fileName.endsWith("-privacy.data")){
                        file.delete();
                        continue;
                    }
                    String[] fileNameTemp = fileName.split("-");
                    if(fileNameTemp == null || fileNameTemp.length != 2){
                        file.delete();
                        continue;
                    }

                    // A non-numeric prefix such as "abc-privacy.data" throws here and is caught
                    // below. That file is kept rather than deleted.
                    long timeStamp = Long.parseLong(fileNameTemp[0]);
                    if(timeStamp <= 0){
                        file.delete();
                        continue;
                    }
                    byte[] buffer;
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        // The whole file is read in one call sized by available(), and the count
                        // returned by read is not checked.
                        buffer = new byte[fileInputStream.available()];
                        fileInputStream.read(buffer);
                    }
                    byte[] decryptData = new byte[0];
                    try{
                        byte[] keyBytes = ProcessMode.getKeyBytes(context);
                        byte[] ivBytes = ProcessMode.ivBytes;
                        // With no cached IV, the first half of the key bytes is used and cached in
                        // ProcessMode.ivBytes for later files.
                        if(ivBytes == null || ivBytes.length <= 0){
                            ivBytes = Arrays.copyOfRange(ProcessMode.getKeyBytes(context), 0, ProcessMode.getKeyBytes(context).length / 2);
                            ProcessMode.ivBytes = ivBytes;
                        }
                        decryptData = CipherUtils.decrypt(keyBytes, buffer, ivBytes);
                    }catch (Exception e){
                    }
                    // If decryption failed, decryptData is still the empty array. new
                    // JSONObject("") then throws, which skips this file without deleting it.
                    String data = new String(decryptData);
                    JSONObject jsonData = new JSONObject(data);
                    boolean isSuccess = uploadPrivacy(context, jsonData);
                    if(isSuccess){
                        file.delete();
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Folder from which moveToReload takes files; it sits next to the reload folder in the app's
     * files directory.
     */
    public static String getUploadDir(Context context){
        return context.getFilesDir().getAbsolutePath() + "/AMap/Privacy/Upload";
    }

    /**
     * Builds "signature:time-without-last-three-chars:str" and returns its digest from
     * ProcessMode.digest. For example time "123456" contributes "123". A time shorter than three
     * characters throws, which is reported, and null is returned.
     */
    public static String encryptStorageKey(Context context, String time, String str){
        try{
            String md5 = DeviceInfo.getSignatureHash(context);
            String key = md5 + ":" + time.substring(0, time.length() - 3) + ":" + str;
            return ProcessMode.digest(key);
        }catch (Throwable e){
            LogUtils.report("CI", "Sco", e);
        }
        return null;
    }

    public static String buildTimestamp(){
        String timestamp = null;
        try{
            timestamp = String.valueOf(System.currentTimeMillis());
            // The second-to-last digit carries the key-valid flag.
            String isProcessorError = DeviceInfo.isKeyValid() ? "1" : "0";
            // Traced: "1234567890123" with a valid key keeps the first eleven characters, inserts
            // "1", and keeps the final "3", giving "1234567890113". If isKeyValid throws, the
            // unmodified millisecond string is returned.
            int length = timestamp.length();
            timestamp = timestamp.substring(0, length - 2) + isProcessorError + timestamp.substring(length - 1);
        }catch (Throwable e){
            LogUtils.report("CI", "TS", e);
        }
        return timestamp;
    }

    // Writes a length-prefixed field; values longer than 255 bytes get the length marker -1.
    public static void writeString(ByteArrayOutputStream byteArrayOutputStream, String valueStr){
        // The length byte is a signed cast, so a 200-byte value is stored as -56. Only lengths up
        // to 127 read back as positive, and a reader must treat the byte as unsigned. A null or
        // empty value writes a zero length with no payload.
        if(!TextUtils.isEmpty(valueStr)){
            byte valueChangedLen = (byte)valueStr.getBytes().length;
            if(valueStr.getBytes().length > 255){
                valueChangedLen = -1;
            }
            CryptoUtils.writeField(byteArrayOutputStream, valueChangedLen, CryptoUtils.toBytes(valueStr));
        }else{
            CryptoUtils.writeField(byteArrayOutputStream, (byte)0, new byte[0]);
        }
    }

    /**
     * Gathers device and app descriptors into a PuzzleTask whose fields encodePrivacyPayload
     * writes in a fixed order. Slow or fixed values (screen size, mobile network code, storage,
     * RAM, architecture, ROM type) are cached in static fields of SearchSettings and RomDetector,
     * so later calls reuse them. Probes that fail fall back to "", -1 or the cached value.
     */
    public static PuzzleTask buildDeviceInfo(Context context, boolean isCollect){

        PuzzleTask puzzleTask = new PuzzleTask();

        String imei = SearchSettings.getImei(context);
        puzzleTask.imei = imei == null ? "" : imei;

        puzzleTask.packageName = DeviceInfo.getPackageName(context);
        puzzleTask.model = Build.MODEL;
        puzzleTask.manufacturer = Build.MANUFACTURER;
        puzzleTask.device = Build.DEVICE;
        puzzleTask.appVersion = DeviceInfo.getAppVersion(context);
        puzzleTask.appLabel = DeviceInfo.getAppLabel(context);

        puzzleTask.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

        puzzleTask.release = "";

        String display = "";
        try{
            // An empty cached size triggers measurement; once cached, the window manager is not
            // queried again.
            if(!"".equals(SearchSettings.screenSize)){
                display = SearchSettings.screenSize;
            }else{
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                if(windowManager != null){
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;
                    // The size is always written as short side, then long side, whatever the
                    // orientation. A portrait 1080x2340 and a landscape 2340x1080 both give
                    // "1080*2340".
                    SearchSettings.screenSize = heightPixels > widthPixels ? widthPixels + "*" + heightPixels : heightPixels + "*" + widthPixels;
                    display = SearchSettings.screenSize;
                }
            }
        }catch (Throwable e){
            display = SearchSettings.screenSize;
        }
        puzzleTask.display = display;
        // Battery level and CPU core count report -1 when their probes throw, so a failed probe
        // can be told apart from a real reading.
        int battery = -1;
        try{
            battery = SearchSettings.getBatteryLevel(context);
        }catch (Throwable e){
        }
        puzzleTask.battery = String.valueOf(battery);

        int cpu = -1;
        try{
            cpu = SearchSettings.getCpuCores(context);
        }catch (Throwable e){
        }
        puzzleTask.cpu = String.valueOf(cpu);

        String boot = "";
        try{
            boot = SearchSettings.getBootTime(context);
        }catch (Throwable e){
        }
        puzzleTask.boot = boot;

        String mnc;
        // The mobile network code is resolved once per process. A missing telephony service leaves
        // mncLoaded false, so the next call tries again.
        if(SearchSettings.mncLoaded){
            mnc = SearchSettings.mnc;
        }else{
            try{
                SearchSettings.prepare(context);
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if(telephonyManager != null){
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if(TextUtils.isEmpty(networkOperator) || networkOperator.length() < 3){
                        SearchSettings.mncLoaded = true;
                    }else{
                        // getNetworkOperator returns the country code (three digits) followed by
                        // the network code, so everything after the first three characters is
                        // kept. For example "46000" gives "00". Text shorter than three characters
                        // marks the value as loaded without changing it.
                        SearchSettings.mnc = networkOperator.substring(3);
                        SearchSettings.mncLoaded = true;
                    }
                }
            }catch (Throwable e){
            }
            mnc = SearchSettings.mnc;
        }
        puzzleTask.mnc = mnc;
        puzzleTask.reservedFirst = "";
        puzzleTask.reservedSecond = "";
        String[] configValues = {"", ""};
        puzzleTask.configFirst = configValues[0];
        puzzleTask.configSecond = configValues[1];
        String ssid = SearchSettings.getSsid(context);
        if(!TextUtils.isEmpty(ssid)){
            puzzleTask.ssid = ssid;
        }else{
            puzzleTask.ssid = "";
        }

        // extras is a '|'-separated list of key=value pairs starting with "aid=". The OAID is
        // appended when collection is requested and allowed, or when it is forced, and only if it
        // is non-empty.
        puzzleTask.extras = "aid=";
        if((isCollect && CollectSettings.oaidAllowed) || CollectSettings.oaidForced){
            String oaid = SearchSettings.getOaid(context);
            if(!TextUtils.isEmpty(oaid)){
                puzzleTask.extras += "|oaid=" + oaid;
            }
        }
        String multiImeis = "";
        if(!TextUtils.isEmpty(multiImeis)){
            puzzleTask.extras += "|multiImeis=";
        }
        String meid = "";
        if(!TextUtils.isEmpty(meid)){
            puzzleTask.extras += "|meid=";
        }
        puzzleTask.extras += "|serial=";
        String simSerialNumber = "";
        try{
            if(TextUtils.isEmpty(simSerialNumber) && SearchSettings.deviceContext != null){
                simSerialNumber = null;
            }
        }catch (Throwable e){
        }
        if(!TextUtils.isEmpty(simSerialNumber)){
            puzzleTask.extras += "|adiuExtras=" + simSerialNumber;
        }
        StringBuilder sb = new StringBuilder().append(puzzleTask.extras);
        sb.append("|storage=");
        // A cached size of 0 means not yet measured, so a failed measurement is retried on the
        // next call.
        long storage = SearchSettings.storageSize;
        if(storage == 0){
            try{
                StatFs statFsForRoot = new StatFs(Environment.getRootDirectory().getAbsolutePath());
                StatFs statFsForSDCard = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                // Total capacity in MiB of the system partition plus external storage, each
                // rounded down separately. For example 1,000,000 blocks of 4096 bytes give 3906.
                storage = statFsForRoot.getBlockCountLong() * statFsForRoot.getBlockSizeLong() / 1024 / 1024
                        + statFsForSDCard.getBlockCountLong() * statFsForSDCard.getBlockSizeLong() / 1024 / 1024;
                SearchSettings.storageSize = storage;
            }catch (Throwable e){
            }
        }
        sb.append(storage);

        sb.append("|ram=");
        int totalRam = 0;
        if(SearchSettings.totalRam != 0){
            totalRam = SearchSettings.totalRam;
        }else{
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if(am != null){
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                // The cast to int happens after dividing to KiB, so the value fits an int. For
                // example 8,000,000,000 bytes give 7,812,500 KiB and then 7629 MiB.
                totalRam = (int)(memoryInfo.totalMem / 1024) / 1024;
                SearchSettings.totalRam = totalRam;
            }
        }
        sb.append(totalRam);

        sb.append("|arch=");
        String arch;
        if(!TextUtils.isEmpty(SearchSettings.arch)){
            arch = SearchSettings.arch;
        }else{
            arch = System.getProperty("os.arch");
            SearchSettings.arch = arch;
        }
        puzzleTask.extras = sb.append(arch).toString();
        String romType = "";
        // Double-checked lock on RomDetector.class, so the ROM type is detected only once even
        // under concurrent calls.
        if(RomDetector.current == null){
            synchronized (RomDetector.class){
                if(RomDetector.current == null){
                    try{
                        // The manufacturer is tried first. If that matches nothing, each known ROM
                        // key is tried in list order and the first non-empty match wins; with no
                        // match at all the type is Other.
                        RomType detected = RomDetector.match(Build.MANUFACTURER);

                        if("".equals(detected.key)) {
                            List<String> checkList = Arrays.asList(
                                    RomType.MIUI.key,
                                    RomType.Flyme.key,
                                    RomType.RH.key,
                                    RomType.ColorOS.key,
                                    RomType.FuntouchOS.key,
                                    RomType.SmartisanOS.key,
                                    RomType.AmigoOS.key,
                                    RomType.Sense.key,
                                    RomType.LG.key,
                                    RomType.Google.key,
                                    RomType.NubiaUI.key
                            );
                            for(String name : checkList){
                                if(!"".equals(((detected = RomDetector.match(name)).key))){
                                    break;
                                }
                            }
                            if("".equals(detected.key)) {
                                detected = RomType.Other;
                            }
                        }
                        RomDetector.current = detected;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // The stored type's label becomes romType, and an empty label is stored as "".
        romType = RomDetector.current.label;

        if(!TextUtils.isEmpty(romType)){
            puzzleTask.romType = romType;
        }else{
            puzzleTask.romType = "";
        }
        return puzzleTask;
    }

    /**
     * Serializes the PuzzleTask as a sequence of length-prefixed fields, gzips it, and encrypts it
     * with the public key from CryptoUtils, using a cipher transformation from CryptoUtils.decode.
     * Any failure in these steps is reported and null is returned. The field order is the wire
     * format, so it must not be changed independently of the reader.
     */
    public static byte[] encodePrivacyPayload(PuzzleTask paramPuzzleTask){
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] encodedData = null;
        try{
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Empty and null entries still emit a zero-length field, which keeps every later field
            // at its expected position.
            writeString(byteArrayOutputStream, "");
            writeString(byteArrayOutputStream, "");
            writeString(byteArrayOutputStream, paramPuzzleTask.imei);
            writeString(byteArrayOutputStream, paramPuzzleTask.packageName);
            writeString(byteArrayOutputStream, paramPuzzleTask.model);
            writeString(byteArrayOutputStream, paramPuzzleTask.manufacturer);
            writeString(byteArrayOutputStream, paramPuzzleTask.device);
            writeString(byteArrayOutputStream, paramPuzzleTask.appVersion);
            writeString(byteArrayOutputStream, paramPuzzleTask.appLabel);
            writeString(byteArrayOutputStream, paramPuzzleTask.sdkVersion);
            writeString(byteArrayOutputStream, paramPuzzleTask.release);
            writeString(byteArrayOutputStream, paramPuzzleTask.display);
            writeString(byteArrayOutputStream, paramPuzzleTask.battery);
            writeString(byteArrayOutputStream, paramPuzzleTask.cpu);
            writeString(byteArrayOutputStream, paramPuzzleTask.boot);
            writeString(byteArrayOutputStream, paramPuzzleTask.mnc);
            writeString(byteArrayOutputStream, paramPuzzleTask.reservedFirst);
            writeString(byteArrayOutputStream, paramPuzzleTask.reservedSecond);
            writeString(byteArrayOutputStream, paramPuzzleTask.configFirst);
            writeString(byteArrayOutputStream, paramPuzzleTask.configSecond);
            writeString(byteArrayOutputStream, null);
            writeString(byteArrayOutputStream, null);
            writeString(byteArrayOutputStream, null);
            writeString(byteArrayOutputStream, paramPuzzleTask.ssid);
            writeString(byteArrayOutputStream, paramPuzzleTask.extras);
            writeString(byteArrayOutputStream, paramPuzzleTask.romType);
            writeString(byteArrayOutputStream, null);
            byte[] uncompressData = byteArrayOutputStream.toByteArray();
            byte[] compressData = new byte[0];
            try{
                // If gzip fails, compressData stays empty and the empty array goes on to the
                // short-input encryption branch below.
                compressData = CryptoUtils.gzip(uncompressData);
            }catch (Throwable e){
                LogUtils.report("ut", "gZp", e);
            }

            PublicKey publicKey = null;
            publicKey = CryptoUtils.getPublicKey();
            // Only the first 117 bytes are RSA-encrypted; the rest follows unencrypted.
            if(compressData.length > 117){
                byte[] temp = new byte[117];
                System.arraycopy(compressData, 0, temp, 0, 117);
                Cipher cipher = Cipher.getInstance(CryptoUtils.decode("CUlNBL0VDQi9QS0NTMVBhZGRpbmc"));
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                temp = cipher.doFinal(temp);
                // Result length is input plus 11 because the 117-byte prefix becomes a 128-byte
                // block. For example 300 compressed bytes give 128 encrypted bytes followed by the
                // remaining 183 plain bytes, 311 in total.
                byte[] resultData = new byte[compressData.length + 11];
                System.arraycopy(temp, 0, resultData, 0, 128);
                System.arraycopy(compressData, 117, resultData,
                        128, compressData.length - 117);
                compressData = resultData;
            }else{
                // Payloads of 117 bytes or fewer are encrypted whole in a single doFinal call.
                Cipher cipher = Cipher.getInstance(CryptoUtils.decode("CUlNBL0VDQi9QS0NTMVBhZGRpbmc"));
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                compressData = cipher.doFinal(compressData);
            }
            encodedData = compressData;
        }catch (Throwable e){
            LogUtils.report("CI", "gzx", e);
        }finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when any step above threw, otherwise the encrypted, partly encrypted, or
        // block-encrypted compressed bytes.
        return encodedData;
    }
}
