/*
 * Reads the stored id through SharedPreferencesUtil and builds and saves one only when none is
 * stored, so every later instance parses the same string. The UUID is fixed once the constructor
 * returns.
 */
package com.mellevia.yaodian.yaojitong.utils;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备唯一标识：由ANDROID_ID生成，取不到时随机生成，保存后不再变化
 */
public class DeviceUuidFactory {

    private static final String PREFS_DEVICE_ID = "device_id";

    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        String id = SharedPreferencesUtil.getStringData(context, PREFS_DEVICE_ID, "");
        if (id.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes is MD5-based (version 3), so one ANDROID_ID always yields the same
            // UUID; randomUUID yields a version 4 one.
            id = (androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                    : UUID.randomUUID()).toString();
            SharedPreferencesUtil.saveStringData(context, PREFS_DEVICE_ID, id);
        }
        // Throws IllegalArgumentException if the stored text is not in UUID form.
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
