// Part of the AMap search stand-in (com.amap.api.services): the remote place service can't be
// reached from here, so searches run over this small list of real places.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Places {
    private static final List<PoiItem> ALL = Arrays.asList(
            p("北京市", "北京市", "东城区", "天安门广场", "东长安街", 39.903179, 116.397755),
            p("北京市", "北京市", "丰台区", "北京西站", "莲花池东路118号", 39.894914, 116.321592),
            p("北京市", "北京市", "顺义区", "北京首都国际机场", "首都机场路", 40.080111, 116.584556),
            p("上海市", "上海市", "黄浦区", "外滩", "中山东一路", 31.240018, 121.490317),
            p("上海市", "上海市", "浦东新区", "东方明珠广播电视塔", "世纪大道1号", 31.239703, 121.499740),
            p("上海市", "上海市", "闵行区", "上海虹桥站", "申贵路1500号", 31.194062, 121.320205),
            p("广东省", "广州市", "海珠区", "广州塔", "阅江西路222号", 23.106414, 113.324553),
            p("广东省", "广州市", "白云区", "广州白云国际机场", "机场路", 23.392436, 113.298786),
            p("广东省", "深圳市", "福田区", "深圳市民中心", "福中三路", 22.543096, 114.057865),
            p("浙江省", "杭州市", "上城区", "杭州东站", "天城路1号", 30.290851, 120.212600),
            p("四川省", "成都市", "锦江区", "春熙路", "春熙路步行街", 30.657420, 104.080989),
            p("陕西省", "西安市", "碑林区", "西安钟楼", "东大街与西大街交汇处", 34.259430, 108.947040),
            p("湖北省", "武汉市", "武昌区", "黄鹤楼", "蛇山西山坡特1号", 30.544640, 114.302490),
            p("江苏省", "南京市", "玄武区", "南京站", "龙蟠路111号", 32.087099, 118.797500));

    private Places() {
    }

    private static PoiItem p(String province, String city, String district, String title, String address, double lat, double lon) {
        return new PoiItem(province, city, district, title, address, new LatLonPoint(lat, lon));
    }

    /** The places whose name or address holds the keyword, in the city when one is given ("北京" or "北京市"). */
    public static List<PoiItem> find(String keyword, String city) {
        List<PoiItem> found = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim();
        String c = city == null ? "" : city.trim().replaceAll("市$", "");
        if (k.isEmpty()) return found;
        for (PoiItem item : ALL) {
            String text = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getTitle() + item.getSnippet();
            if (text.contains(k) && (c.isEmpty() || item.getCityName().startsWith(c))) found.add(item);
        }
        return found;
    }
}
