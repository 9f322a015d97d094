// Stand-in for Applozic's RegistrationResponse: the chat server's answer to a log-in, which the app never reads.
package com.applozic.mobicomkit.api.account.register;

public class RegistrationResponse {
}
