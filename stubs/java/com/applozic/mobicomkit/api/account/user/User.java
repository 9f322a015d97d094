// Stand-in for Applozic's User: the details a chat log-in sends, which no chat server here reads.
package com.applozic.mobicomkit.api.account.user;

public class User {

    public enum Features {
        IP_AUDIO_CALL("100"),
        IP_VIDEO_CALL("101");

        private final String value;

        Features(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum AuthenticationType {
        APPLOZIC((short) 1);

        private final Short value;

        AuthenticationType(Short value) {
            this.value = value;
        }

        public Short getValue() {
            return value;
        }
    }

    /**
     * In this stub the setters keep nothing, unlike Applozic's User, which stores each value for
     * the log-in.
     */
    public void setUserId(String userId) {
    }

    public void setDisplayName(String displayName) {
    }

    public void setEmail(String email) {
    }

    public void setPassword(String password) {
    }

    public void setImageLink(String imageLink) {
    }

    public void setAuthenticationTypeId(Short authenticationTypeId) {
    }
}
