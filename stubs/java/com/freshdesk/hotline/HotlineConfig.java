// Stand-in for Hotline's HotlineConfig: the chat options, which no chat here uses.
package com.freshdesk.hotline;

public class HotlineConfig {

    public HotlineConfig(String appId, String appKey) {
    }

    public HotlineConfig setVoiceMessagingEnabled(boolean enabled) {
        return this;
    }

    public HotlineConfig setCameraCaptureEnabled(boolean enabled) {
        return this;
    }

    public HotlineConfig setPictureMessagingEnabled(boolean enabled) {
        return this;
    }
}
