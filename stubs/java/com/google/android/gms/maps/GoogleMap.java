// Stand-in for Play services' GoogleMap: the app only declares a field of this type.
package com.google.android.gms.maps;

public class GoogleMap {
}
