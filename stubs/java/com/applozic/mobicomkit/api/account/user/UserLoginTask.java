// Stand-in for Applozic's UserLoginTask: chat log-in needs Applozic's server, so it always fails.
package com.applozic.mobicomkit.api.account.user;

import android.content.Context;
import android.os.AsyncTask;

import com.applozic.mobicomkit.api.account.register.RegistrationResponse;

public class UserLoginTask extends AsyncTask<Void, Void, Exception> {

    public interface TaskListener {
        void onSuccess(RegistrationResponse registrationResponse, Context context);

        void onFailure(RegistrationResponse registrationResponse, Exception exception);
    }

    private final TaskListener listener;

    public UserLoginTask(User user, TaskListener listener, Context context) {
        this.listener = listener;
    }

    /**
     * Unlike Applozic's task, which logs in through its server, this stub never connects and
     * always fails.
     */
    @Override
    protected Exception doInBackground(Void... params) {
        return new Exception("The chat server is not available");
    }

    @Override
    protected void onPostExecute(Exception exception) {
        listener.onFailure(null, exception);
    }
}
