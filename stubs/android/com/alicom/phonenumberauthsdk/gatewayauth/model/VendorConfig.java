// Stand-in for the Alibaba Cloud phone-number auth SDK (com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig):
// a carrier's settings for a token request.
package com.alicom.phonenumberauthsdk.gatewayauth.model;

public class VendorConfig {
}
