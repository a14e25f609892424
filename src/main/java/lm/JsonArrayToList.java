package lm;

import com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi.SameName;

import java.util.function.Function;

/**
 * Turns a parsed JSON array into a list, for the location picker's response classes; the number
 * given picks the array type (7: the documents of an address search, 15: the documents of a
 * keyword search, 16: the region names of SameName).
 */
public final class JsonArrayToList implements Function<Object, Object> {
    private final int type;

    public JsonArrayToList(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object array) {
        switch (type) {
            case 7:
                return com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.address.KakaoAddressResponse
                        .toDocumentList((com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.address.AddressDocument[]) array);
            case 15:
                return com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi.KakaoPOIResponse
                        .toDocumentList((com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi.POIDocument[]) array);
            case 16:
                return SameName.toRegionList((String[]) array);
            default:
                throw new IllegalStateException("No array type " + type);
        }
    }
}
