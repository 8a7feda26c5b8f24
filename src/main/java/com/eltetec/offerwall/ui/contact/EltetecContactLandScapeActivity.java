package com.eltetec.offerwall.ui.contact;

/**
 * The contact screen for landscape offerwalls; the manifest fixes its orientation.
 */
public class EltetecContactLandScapeActivity extends EltetecContactActivity {
}
