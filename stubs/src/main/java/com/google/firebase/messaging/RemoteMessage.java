package com.google.firebase.messaging;

/** Stand-in for RemoteMessage: the app reads nothing from a push message, so it is empty. */
public class RemoteMessage {
}
