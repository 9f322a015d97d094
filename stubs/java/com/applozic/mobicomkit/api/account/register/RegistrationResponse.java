// Stand-in for Applozic's RegistrationResponse: the answer to a chat log-in.
package com.applozic.mobicomkit.api.account.register;

public class RegistrationResponse {
}
