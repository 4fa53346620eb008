/* Stand-in for the Xiaomi game SDK (see MiCommplatform): the signed-in account. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
