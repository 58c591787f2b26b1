package com.valnovik.fcm;

/** Passed to VoidResultListener's constructor; nothing calls its members. */
public class MyFirebaseMessagingApp {}
