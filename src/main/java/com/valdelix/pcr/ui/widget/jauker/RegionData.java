/*
 * Holds a fixed province, city and district table and turns it into lookup tables for the address
 * pickers, once, when the class loads. The static block walks the rows in order. Provinces
 * therefore appear in the order of their first row, and cities appear in row order under their
 * province. findProvince searches the province-to-code table built there.
 */
package com.valdelix.pcr.ui.widget.jauker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Built-in province / city / district list for the address pickers, with the postcode of each
 * district. It is a small selection, not the full national list.
 */
public final class RegionData {

    // One row a city: province code, province, city, then "district:postcode" entries.
    private static final String[][] ROWS = {
            {"110000", "北京市", "北京市", "东城区:100010", "西城区:100032", "朝阳区:100020", "海淀区:100080"},
            {"310000", "上海市", "上海市", "黄浦区:200001", "徐汇区:200030", "静安区:200040", "浦东新区:200120"},
            {"440000", "广东省", "广州市", "越秀区:510030", "海珠区:510220", "天河区:510630", "白云区:510080"},
            {"440000", "广东省", "深圳市", "罗湖区:518001", "福田区:518048", "南山区:518051", "宝安区:518101"},
            {"440000", "广东省", "佛山市", "禅城区:528000", "南海区:528200", "顺德区:528300"},
            {"330000", "浙江省", "杭州市", "上城区:310002", "西湖区:310013", "滨江区:310051", "余杭区:311100"},
            {"330000", "浙江省", "宁波市", "海曙区:315000", "江北区:315020", "鄞州区:315100"},
            {"320000", "江苏省", "南京市", "玄武区:210018", "秦淮区:210001", "鼓楼区:210009", "江宁区:211100"},
            {"320000", "江苏省", "苏州市", "姑苏区:215000", "吴中区:215128", "相城区:215131"},
            {"370000", "山东省", "济南市", "历下区:250014", "市中区:250001", "槐荫区:250022"},
            {"370000", "山东省", "青岛市", "市南区:266001", "市北区:266011", "崂山区:266100"},
            {"350000", "福建省", "福州市", "台江区:350004", "仓山区:350007", "晋安区:350011"},
            {"350000", "福建省", "厦门市", "思明区:361001", "湖里区:361006", "集美区:361021"},
            {"420000", "湖北省", "武汉市", "江岸区:430014", "武昌区:430061", "洪山区:430070"},
            {"510000", "四川省", "成都市", "锦江区:610021", "青羊区:610031", "武侯区:610041"},
    };

    /** Province names in list order. */
    public static final String[] PROVINCES;
    /** Cities of each province, keyed by province name. */
    public static final Map<String, String[]> CITIES = new LinkedHashMap<>();
    /** Districts of each city, keyed by city name. */
    public static final Map<String, String[]> DISTRICTS = new LinkedHashMap<>();
    /** Postcode of each district, keyed by district name. */
    public static final Map<String, String> ZIPCODES = new LinkedHashMap<>();
    /**
     * Province name to its six-digit code; only the static block and findProvince use it.
     */
    private static final Map<String, String> PROVINCE_CODES = new LinkedHashMap<>();

    static {
        // Cities are gathered in lists and turned into arrays only after all rows are read,
        // because one province's cities are spread over several rows.
        Map<String, List<String>> cities = new LinkedHashMap<>();
        for (String[] row : ROWS) {
            // All rows of one province carry the same code, so the repeated put leaves the value
            // unchanged.
            PROVINCE_CODES.put(row[1], row[0]);
            if (!cities.containsKey(row[1])) {
                cities.put(row[1], new ArrayList<String>());
            }
            cities.get(row[1]).add(row[2]);
            // District entries start at index 3, so a row with four districts gives an array of
            // four.
            String[] districts = new String[row.length - 3];
            for (int i = 3; i < row.length; i++) {
                // Each entry holds exactly one colon: "天河区:510630" gives the name 天河区 and the
                // postcode 510630. A district name seen again would replace the earlier postcode,
                // since ZIPCODES is keyed by name alone.
                String[] pair = row[i].split(":");
                districts[i - 3] = pair[0];
                ZIPCODES.put(pair[0], pair[1]);
            }
            DISTRICTS.put(row[2], districts);
        }
        for (Map.Entry<String, List<String>> entry : cities.entrySet()) {
            CITIES.put(entry.getKey(), entry.getValue().toArray(new String[0]));
        }
        // A LinkedHashMap keeps keys in first-seen order, so PROVINCES follows the table.
        PROVINCES = cities.keySet().toArray(new String[0]);
    }

    private RegionData() {
    }

    /**
     * The province name matching a province code ("440000" or "44"), a full name ("广东省") or a
     * short name ("广东"); null when none matches.
     */
    public static String findProvince(String codeOrName) {
        // Null, empty and blank input all give null.
        if (codeOrName == null || codeOrName.trim().isEmpty()) {
            return null;
        }
        String key = codeOrName.trim();
        // The first match in table order wins, so a short prefix returns the earliest province it
        // fits.
        for (Map.Entry<String, String> entry : PROVINCE_CODES.entrySet()) {
            String name = entry.getKey();
            String code = entry.getValue();
            // Only keys of 2 to 6 digits are compared as codes: "44" and "440000" both match
            // 440000 and give 广东省, while "4" is never tried as a code.
            boolean byCode = key.matches("\\d{2,6}") && code.startsWith(key);
            boolean byName = name.startsWith(key);
            if (byCode || byName) {
                return name;
            }
        }
        return null;
    }
}
