package com.rallaren.fittrage;

/**
 * "Coming soon" screen of the food part.
 */
public class CommingsoonFoodActivity extends CommingsoonSocialActivity {
}
