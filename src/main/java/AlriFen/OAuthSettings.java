/*
 * Copies OAuth client settings from a PropertySource into request fields. client_id and
 * client_secret come from the OAuthClientId and OAuthClientSecret properties, with the consumer
 * key and secret passed to StringUtil.valueOrDefault as fallbacks. The callback URL comes only
 * from properties, and the signing method is written as given. Property lookup ignores case.
 */
package AlriFen;

class OAuthSettings {
	static String defaultSigningMethod = "HMAC-SHA1";

	static void applyOAuthSettings(PropertySource p, ItemFields params, String consumerSecret, String consumerKey, String signingMethod) {
		params.setField("client_id", StringUtil.valueOrDefault(p.getProperty("OAuthClientId"), consumerKey));
		params.setField("client_secret", StringUtil.valueOrDefault(p.getProperty("OAuthClientSecret"), consumerSecret));
		// Set even when the property is absent, in which case PropertySource returns null and that
		// null is what gets stored.
		params.setField("callback_url", p.getProperty("CallbackURL"));
		params.setField("sign_method", signingMethod);
	}
}
