package com.ixrovik.smartchat.exceptions;

/**
 * Base of the SDK's own checked exceptions.
 */
public class SmartChatException extends Exception {
}
