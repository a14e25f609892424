package com.samsung.android.sdk.stkit.api;

/**
 * What a user sees of a smart-home item: its id, the label given to it, where it is (location
 * and room), its icon and whether it is a favourite. Setters return this for call chains.
 */
public class UserDataVO {
    private final String id;
    private String name;
    private String locationName;
    private String locationId;
    private String roomName;
    private String iconResName;
    private boolean favorite;

    protected UserDataVO(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public UserDataVO setName(String name) {
        this.name = name;
        return this;
    }

    public UserDataVO setLocationName(String locationName) {
        this.locationName = locationName;
        return this;
    }

    public UserDataVO setLocationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    public UserDataVO setRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    public UserDataVO setIconResName(String iconResName) {
        this.iconResName = iconResName;
        return this;
    }

    /** "true" (any case) marks a favourite; any other value or none does not. */
    public UserDataVO setFavorite(String favorite) {
        this.favorite = Boolean.parseBoolean(favorite);
        return this;
    }
}
