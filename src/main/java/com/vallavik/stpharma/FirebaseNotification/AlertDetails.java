/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.vallavik.stpharma.FirebaseNotification;

class AlertDetails {
}
