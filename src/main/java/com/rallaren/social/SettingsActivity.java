/*
 * Shows the signed-in user's stored profile and opens the settings screens. onCreate wires the
 * back button and each settings row to one click handler. onResume reloads the name, e-mail and
 * photo from the "Fittrage" preferences every time the screen comes to the front. Each click
 * starts another screen and finishes this one.
 */
package com.rallaren.social;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the signed-in user's name, e-mail and photo, and links to the individual settings screens.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;
    TextView titleTextView;
    Typeface customFont;
    ImageView profileImageView;
    TextView nameTextView;
    TextView emailTextView;
    Button editProfileButton;
    LinearLayout privacySettingsButton;
    LinearLayout bodyTypeSettingsButton;
    LinearLayout changePasswordButton;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    SharedPreferences sharedPreferences;

    /**
     * Name of the preferences file that the profile values are read from.
     */
    public static final String MyPREFERENCES = "Fittrage";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Loaded from assets once per creation and applied only to the title.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);
        // The layout supplies its own header with the back button and title, so the action bar is
        // hidden.
        getSupportActionBar().hide();

        profileImageView = (ImageView) findViewById(R.id.profileImageView);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        emailTextView = (TextView) findViewById(R.id.emailTextView);

        editProfileButton = (Button) findViewById(R.id.editProfileButton);
        editProfileButton.setOnClickListener(this);

        privacySettingsButton = (LinearLayout) findViewById(R.id.privacySettingsButton);
        privacySettingsButton.setOnClickListener(this);

        bodyTypeSettingsButton = (LinearLayout) findViewById(R.id.bodyTypeSettingsButton);
        bodyTypeSettingsButton.setOnClickListener(this);

        changePasswordButton = (LinearLayout) findViewById(R.id.changePasswordButton);
        changePasswordButton.setOnClickListener(this);

    }

    /**
     * Every branch calls finish() after starting its target, so this screen leaves the back stack;
     * coming back means starting it again, and onResume then reads the stored profile afresh.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //Back Button
            case R.id.backButton:
                // Back goes explicitly to the home screen rather than to the previous activity.
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//Brings an already running home screen to the front instead of creating a new one.
                startActivity(goBack);
                finish();
                break;

            //Edit Profile Button
            case R.id.editProfileButton:

                Intent openEditProfile = new Intent(getApplicationContext(), EditProfileActivity.class);
                startActivity(openEditProfile);
                finish();
                break;

            //Privacy Settings Button
            case R.id.privacySettingsButton:

                Intent openPrivacySettings = new Intent(getApplicationContext(), PrivacySettings.class);
                startActivity(openPrivacySettings);
                finish();
                break;


            //Body Type settings button
            case R.id.bodyTypeSettingsButton:

                Intent openBodyTypeActivity = new Intent(getApplicationContext(), BodyTypeSettingsActivity.class);
                startActivity(openBodyTypeActivity);
                finish();
                break;

            case R.id.changePasswordButton:

                Intent openChangePasswordActivity = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(openChangePasswordActivity);
                finish();
                break;

        }
    }
    /**
     * The stored values are read on every resume rather than once in onCreate, so the displayed
     * profile always matches the preferences at that time.
     */
    @Override
    protected void onResume() {
        super.onResume();


        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        String firstName = sharedPreferences.getString("firstName", null);
        String lastName = sharedPreferences.getString("lastName",null);
        String email = sharedPreferences.getString("email",null);
        String photo = sharedPreferences.getString("photo",null);
        // A missing key returns null, and string concatenation writes it out as "null"; for
        // example, a stored "Ann" with no lastName shows "Ann null".
        String name = firstName + " " + lastName;
        nameTextView.setText(name);
        emailTextView.setText(email);
        // The stored photo value is a path appended to websitePath to form the image URL; the user
        // drawable shows while the image loads.
        Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.user).into(profileImageView);


        Log.i("UserName---", name);
    }
}
