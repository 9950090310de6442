// Stand-in for the AppNexus SDK's com.appnexus.opensdk.ResultCode.
package com.appnexus.opensdk;

public enum ResultCode {
    INVALID_REQUEST
}
