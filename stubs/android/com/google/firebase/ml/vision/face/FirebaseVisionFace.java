// Stand-in for firebase-ml-vision (not served by any registry): one detected face.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFace {
}
