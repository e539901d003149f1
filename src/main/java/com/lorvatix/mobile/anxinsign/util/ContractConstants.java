/*
 * Holds the fixed tables behind contract lists and search filters: Chinese labels for contract
 * types, certificate types, statuses, time ranges and payment ways, parallel code arrays, an A–Z
 * index and bit-flag helpers. ContractUtils reads KEY_CONSTANT in decryptField and
 * CERTIFICATE_TYPES in lookupCertType, and several arrays match one another by position, so
 * reordering one changes what an index means in another.
 */
package com.lorvatix.mobile.anxinsign.util;

import com.lorvatix.mobile.anxinsign.FeatureFlags;

import java.io.File;
import java.util.Locale;

/**
 * 常量集合
 */
public final class ContractConstants {
    /**
     * Chosen once at class initialization by FeatureFlags.FLAG_ENABLED_SECONDARY;
     * ContractUtils.decryptField Base64-decodes it without wrapping and passes the bytes to
     * CryptorUtils.verify.
     */
    public static final String KEY_CONSTANT = FeatureFlags.FLAG_ENABLED_SECONDARY ?
            "h4QExaGvB1WzBzP7ZIQremn3ntptvu7pL0kfqqUhqxMkilHnpBeCD87eaT1mGQd/mUHbxprqMsa1RaBdeIxGFA==" :
            "iXf33eR4QwurB2hYrMsT8/+p2cDrtje8TNIjNOJojXamJ5f9h1YFzQ46lNPvujE5lFyU5Y5zyeGpAIWqRoRqYg==";
    /**
     * The first four labels follow the order of the first four FilterField constants; the last two
     * slots are empty strings.
     */
    public static final String[] SEARCH_FIELD_LABELS = {
            "选择合同类型", "选择证件类型",
            "合同状态", "合同创建时间",
            "", ""};
    /**
     * Holds 17 entries, the same count as PAYMENT_CODES_SHORT, so one index is valid in both
     * arrays.
     */
    public static final String[] CONTRACT_TYPES = {
            "买卖合同",
            "供用电，水，气，热力合同",
            "赠与合同",
            "借款合同",
            "租赁合同",
            "融资租赁合同",
            "承揽合同",
            "建设工程合同",
            "运输合同",
            "技术合同",
            "保管合同",
            "仓储合同",
            "委托合同",
            "行纪合同",
            "居间合同",
            "劳动合同",
            "其他合同"
    };

    public enum FilterField {
        CONTRACT,
        CERTIFICATE,
        CONTRACT_STATUS,
        CONTRACT_CREATE_TIME,
        CONTRACT_FOR_SEARCH,
        SEARCH_CONTENT,
        PAYWAY_TYPE
    }

    public static final String PFX_PATH = "pfx" + File.separator + "rsa.pfx";

    /**
     * This is CONTRACT_TYPES with "不限" inserted at index 0, giving 18 entries to match
     * PAYMENT_CODES and its "NULL" at index 0; CONTRACT_TYPES[i] sits here at i + 1.
     */
    public static final String[] CONTRACT_TYPES_WITH_ANY = {
            "不限",
            "买卖合同",
            "供用电，水，气，热力合同",
            "赠与合同",
            "借款合同",
            "租赁合同",
            "融资租赁合同",
            "承揽合同",
            "建设工程合同",
            "运输合同",
            "技术合同",
            "保管合同",
            "仓储合同",
            "委托合同",
            "行纪合同",
            "居间合同",
            "劳动合同",
            "其他合同"
    };

    /**
     * Its 24 entries line up with the 24-character code string in ContractUtils.lookupCertType,
     * e.g. code "A" is at position 10 and yields 武装警察身份证.
     */
    public static final String[] CERTIFICATE_TYPES = {
            "居民身份证",
            "护照",
            "军人身份证",
            "工商登记证",
            "税务登记证",
            "股东代码证",
            "社会保障卡",
            "组织机构代码证",
            "企业营业执照",
            "法人代码证",
            "武装警察身份证",
            "港澳居民来往内地通行证",
            "台湾居民来往大陆通行证",
            "户口薄",
            "临时居民身份证",
            "警察（警官）证",
            "事业单位法人证书",
            "社会团体登记证书",
            "民企非企业登记证书",
            "外国（地区）企业常驻代表机构登记证",
            "政府批文",
            "外国居民永久居住证",
            "统一社会信用代码",
            "其他",
    };

    public static final String[] CONTRACT_INFO_LABELS = {
            "合同标题",
            "合同编号",
            "合同签署方"
    };

    public static final String[] CONTRACT_STATUS_OPTIONS = {
            "不限",
            "待我签",
            "他人签",
            "已完成",
            "已过期",
            "已拒绝",
    };

    public static final String[] TIME_RANGE_OPTIONS = {
            "不限",
            "近一周",
            "近一个月",
            "自定义"
    };

    /**
     * 27 entries: A to Z at indices 0 to 25 and "#" last at 26.
     */
    public static final String[] LETTER_INDEX = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", // 13 A-M
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", // 26 N-Z
            "#",
    };

    public static final String[] PAYMENT_CODES_SHORT = {
            "MM", "GY", "ZY", "JK", "ZL", "RZZL", "CL", "JSGC", "YS", "JS", "BG", "CC", "WT", "XJ", "JJ", "LD", "QT"
    };

    public static final String[] PAYMENT_CODES = {
            "NULL", "MM", "GY", "ZY", "JK", "ZL", "RZZL", "CL", "JSGC", "YS", "JS", "BG", "CC", "WT", "XJ", "JJ", "LD", "QT"
    };

    public static final String[] PAYWAY_OPTIONS = {
            "合同签属各方自行支付",
            "合同创建方统一支付",
    };

    /**
     * Flags are bit masks: for field 5 (1 | 4), isFlag1Set and isFlag4Set return true and
     * isFlag2Set returns false.
     */
    public static boolean isFlag1Set(int field) {
        return hasFlag(field, 1);
    }

    public static boolean isFlag2Set(int field) {
        return hasFlag(field, 2);
    }

    public static boolean isFlag4Set(int field) {
        return hasFlag(field, 4);
    }

    /**
     * 将可能不满两位数的数字转换为两位数
     *
     * @param f 原数字
     * @return 转换结果
     */
    public static String formatTwoDigits(int f) {
        // The fixed locale keeps the output independent of the device default; 7 gives "07", while
        // 123 stays "123" because %02d only pads and never truncates.
        return String.format(Locale.CHINA, "%02d", f);
    }

    public static boolean hasFlag(int combined, int specified) {
        // True if any bit is shared, so a multi-bit mask such as 3 matches a field of 2.
        return (combined & specified) != 0;
    }

    /**
     * Maps a single flag bit (1, 2, 4) to its ordinal code (1, 2, 3); other values map to 1.
     */
    public static int mapToCode(int flag) {
        // Zero and combined masks such as 3 fall to the default, so their result equals that of
        // flag 1.
        switch (flag) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            default:
                return 1;
        }
    }
}
