package com.rallaren.fittrage;

/**
 * "Coming soon" screen of the consultant part.
 */
public class CommingsoonConsultantActivity extends CommingsoonSocialActivity {
}
