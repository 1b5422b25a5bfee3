// Stand-in for EngageLab MTPush's phone-maker token message (MTPush is not served by any registry).
package com.engagelab.privates.push.api;

public class PlatformTokenMessage {
}
