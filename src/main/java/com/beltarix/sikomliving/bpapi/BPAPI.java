/*
 * Builds relative request paths for a remote server API, plus a set of base server addresses. Each
 * method joins fixed path words with caller values and returns a new string. Most values pass
 * through encode, which first swaps reserved characters for readable placeholders and then
 * percent-escapes the result, so a value with '/', '.', '-' or '+' still fills exactly one path
 * segment. The paths have no leading slash and the base addresses end in one, so the two fit by
 * plain concatenation. The class keeps no mutable state, so the builders can be called in any
 * order.
 */
package com.beltarix.sikomliving.bpapi;

import android.util.Log;

import com.beltarix.sikomliving.data.models.LocalControlHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * Every member is static and the only fields are constants, so no instance is ever needed and each
 * call returns a fresh string.
 */
public class BPAPI
{
    public static String Summary(String customerEmail)
    {
        return "Summary/" + encode(customerEmail) + "/";
    }

	/**
	 * The server to connect to
	 */
	public static final String SAM_PROD_SERVER_ADDRESS = "https://account.homeportal.example/";
	public static final String SAM_TEST_SERVER_ADDRESS = "https://account-test.homeportal.example/";
	/**
	 * Second family of base addresses: one production host and three test hosts. Each ends in '/'
	 * so a relative path from the builders below can follow directly.
	 */
	public static final String BPAPI_PROD_SERVER_ADDRESS = "https://api.cloudservice.example/";
	public static final String BPAPI_TEST_01_SERVER_ADDRESS = "https://api-test-01.cloudservice.example/";
	public static final String BPAPI_TEST_02_SERVER_ADDRESS = "https://api-test-02.cloudservice.example/";
	public static final String BPAPI_TEST_SERVER_ADDRESS = "https://api-test.cloudservice.example/";

	public static String ChangeEmail()
	{
		return "ChangeEmail/";
	}

	/**
	 * Both passwords travel as path segments. Each is encoded separately, so a '+' or '/' inside a
	 * password becomes _PLUS_ or _SLASH_ and cannot add or merge segments.
	 */
	public static String ChangePassword(String email, String oldPassword, String newPassword)
	{
		return "ChangePassword/" + encode(email) + "/" + encode(oldPassword) + "/" + encode(newPassword) + "/";
	}

	public static String ClientConfiguration(String email)
	{
		return "Client/Configuration/" + encode(email) + "/";
	}

	public static String ClientVersions()
	{
		return "Client/Versions";
	}

	public static String CustomerAdd(String email, String country)
	{
		return "Customer/Add/" + encode(email) + "/" + encode(country) + "/";
	}

	public static String CustomerAdd(String email, String country, String language)
	{
		return "Customer/Add/" + encode(email) + "/" + encode(country) + "/" + encode(language) + "/";
	}

	/**
	 * With two arguments the second email becomes an extra trailing segment. The one-argument
	 * overload below stops after the first email.
	 */
	public static String CustomerAddAsChild(String email, String myCustomerEMail)
	{
		return "Customer/AddAsChild/" + encode(email) + "/" + encode(myCustomerEMail) + "/";
	}

	public static String CustomerAddAsChild(String email)
	{
		return "Customer/AddAsChild/" + encode(email) + "/";
	}

	public static String CustomerAddChild(String email)
	{
		return "Customer/AddChild/" + encode(email) + "/";
	}

	/**
	 * Unlike the one-argument overload, the id comes before the action word, giving the shape
	 * Customer/{id}/AddChild/{deviceId}/. Choosing an overload therefore changes the path layout,
	 * not only its length.
	 */
	public static String CustomerAddChild(String customerId, String deviceId)
	{
		return "Customer/" + encode(customerId) + "/AddChild/" + encode(deviceId) + "/";
	}

	public static String CustomerAddProperty(String email, String propertyName)
	{
		return "Customer/AddProperty/" + encode(email) + "/" + encode(propertyName) + "/";
	}

	/**
	 * Same id-first layout as the two-argument AddChild. The email-first AddProperty overload
	 * above has no data segment.
	 */
	public static String CustomerAddProperty(String customerId, String propertyName, String data)
	{
		return "Customer/" + encode(customerId) + "/AddProperty/" + encode(propertyName) + "/" + encode(data) + "/";
	}

	public static String CustomerAddPropertySimple(String email, String propertyName, String data)
	{
		return "Customer/AddPropertySimple/" + encode(email) + "/" + encode(propertyName) + "/" + encode(data) + "/";
	}

	public static String CustomerDelegateRight(String email)
	{
		return "Customer/DelegateRight/" + encode(email) + "/";
	}

	/**
	 * The DelegateRight overloads grow by one trailing segment per argument, in the order email,
	 * device id, right id.
	 */
	public static String CustomerDelegateRight(String email, String deviceId)
	{
		return "Customer/DelegateRight/" + encode(email) + "/" + encode(deviceId) + "/";
	}
	public static String CustomerDelegateRight(String email, String deviceId, String rightId)
	{
		return "Customer/DelegateRight/" + encode(email) + "/" + encode(deviceId) + "/" + encode(rightId) + "/";
	}

	/**
	 * The doubled slash leaves the segment between "Customer" and "History" empty. This overload
	 * also has no trailing slash, unlike the id-taking overloads below.
	 */
	public static String CustomerHistory()
	{
		return "Customer//History";
	}

	public static String CustomerHistory(String customerId)
	{
		return "Customer/" + encode(customerId) + "/History/";
	}

	public static String CustomerHistory(String customerId, String key)
	{
		return "Customer/" + encode(customerId) + "/History/" + encode(key) + "/";
	}

	public static String CustomerLogout()
	{
		return "Customer/Logout";
	}

	public static String CustomerProperty(String customerId, String propertyName)
	{
		return "Customer/" + encode(customerId) + "/Property/" + encode(propertyName) + "/";
	}

	public static String CustomerProperty(String customerId, String propertyName, String propertyId)
	{
		return "Customer/" + encode(customerId) + "/Property/" + encode(propertyName) + "/" + encode(propertyId) + "/";
	}

	public static String CustomerRepresent(String customerId)
	{
		return "Customer/" + encode(customerId) + "/Represent/";
	}

	public static String Customer(String customerId)
	{
		return "Customer/" + encode(customerId) + "/";
	}

	/**
	 * Bare action word with no trailing slash; the one-argument overload adds the encoded account
	 * name and a closing slash.
	 */
	public static String VerifyCredentials()
	{
		return "VerifyCredentials";
	}

	public static String VerifyCredentials(String accountName)
	{
		return "VerifyCredentials/" + encode(accountName) + "/";
	}

	public static String VerifyPassword(String accountName, String password)
	{
		return "VerifyPassword/" + encode(accountName) + "/" + encode(password) + "/";
	}

	public static String SubscriptionVerifyRegistrationId(String emailAddressOrRegistrationId)
	{
		return "Subscription/VerifyRegistrationId/" + encode(emailAddressOrRegistrationId) + "/";
	}

	/**
	 * The three-argument overload below appends the serial number as a further segment after the
	 * location email.
	 */
	public static String DeviceAdd(String deviceFull, String locationEMail) {
		return "Device/Add/" + encode(deviceFull) + "/" + encode(locationEMail) + "/";
	}

	public static String DeviceAdd(String deviceFull, String locationEMail, String deviceSerialNumber)
	{
		return "Device/Add/" + encode(deviceFull) + "/" + encode(locationEMail) + "/" + encode(deviceSerialNumber) + "/";
	}

	public static String DeviceAddProperty(String deviceId, String propertyName, String data, String propertykey)
	{
		// Unlike most builders here, this path has no trailing slash after the data segment.
		String url = "Device/" + encode(deviceId) + "/AddProperty/" + encode(propertyName) + "/" + encode(data);
		// The key segment is added only when a key is given; with a null key the path ends at the
		// data segment.
		if (propertykey != null)
		{
			url += "/" + propertykey;
		}

		return url;
	}

    public static String DeviceAddProperty(LocalControlHandler.LocalControlRequest localControlRequest)
    {
        // Maps the request's device id, property name, value and local-control key onto the
        // four-argument builder. A request whose key is null therefore yields the shorter path.
        return DeviceAddProperty(localControlRequest.getDeviceId(), localControlRequest.getProperty_name(), localControlRequest.getValue(), localControlRequest.getLocalControlKey());
    }

    public static String DeviceRemoveProperty(UsernamePasswordCredentials credentials, String deviceId, String property_name,
                                              NetworkModule.NetworkHandler networkHandler)
    {
        return "Device/" + encode(deviceId) + "/RemoveProperty/" + encode(property_name);
    }

    public static String DeviceAt(String deviceId, String deviceFull, String locationEMail) {
		return "Device/" + encode(deviceId) + "/At/" + encode(deviceFull) + "/" + encode(locationEMail) + "/";
	}

	public static String DeviceGetImageUrl(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/GetImageUrl/";
	}

	public static String DeviceGetImageUrlProxy(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/GetImageUrlProxy/";
	}

	public static String DeviceGetVideoUrl(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/GetVideoUrl/";
	}

	public static String DeviceGetVideoUrlProxy(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/GetVideoUrlProxy/";
	}

	public static String DeviceHistory(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/History/";
	}

	public static String DeviceHistory(String deviceId, String key)
	{
		return "Device/" + encode(deviceId) + "/History/" + encode(key) + "/";
	}

	public static String DeviceHumidity(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/Humidity/";
	}

	public static String DeviceNewerThan(String deviceId)
	{
		return "Device/NewerThan/" + encode(deviceId) + "/";
	}

	public static String DeviceIsClosed(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/IsClosed/";
	}

	public static String DeviceIsMixed(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/IsMixed/";
	}

	public static String DeviceIsNotSensing(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/IsNotSensing/";
	}

	public static String DeviceIsOff(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/IsOff/";
	}

	public static String DeviceIsOn(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/IsOn/";
	}

	public static String DeviceIsOpen(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/IsOpen/";
	}

	public static String DeviceIsSensing(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/IsSensing/";
	}

	/**
	 * Five segments after the action word, in this fixed order: property, order, timespan, modus.
	 * Each is encoded on its own.
	 */
	public static String DeviceMovingAggregation(String deviceId, String property, String order, String timespan, String modus)
	{
		return "Device/" + encode(deviceId) + "/MovingAggregation/" + encode(property) + "/" + encode(order) + "/" + encode(timespan) +
			"/" + encode(modus) + "/";
	}

	public static String DeviceNotifyOff(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/NotifyOff/";
	}

	public static String DeviceNotifyOn(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/NotifyOn/";
	}

	public static String DeviceProperty(String deviceId, String propertyName)
	{
		return "Device/" + encode(deviceId) + "/Property/" + encode(propertyName) + "/";
	}

	public static String DeviceProperty(String deviceId, String propertyName, String propertyId)
	{
		return "Device/" + encode(deviceId) + "/Property/" + encode(propertyName) + "/" + encode(propertyId) + "/";
	}

	public static String DeviceRefresh(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/Refresh/";
	}

	/**
	 * The timeout is passed as text. For example, "5000" contains only digits, passes encode
	 * unchanged and gives "Device/{id}/Refresh/5000/".
	 */
	public static String DeviceRefresh(String deviceId, String msTimeout)
	{
		return "Device/" + encode(deviceId) + "/Refresh/" + encode(msTimeout) + "/";
	}

	public static String DeviceRepresent(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/Represent/";
	}

	/**
	 * Decimal data is rewritten by encode. For example, "21.5" reaches the path as "21_STOP_5"
	 * because the dot is swapped before escaping.
	 */
	public static String DeviceSimulate(String deviceId, String propertyName, String data)
	{
		return "Device/" + encode(deviceId) + "/Simulate/" + encode(propertyName) + "/" + encode(data) + "/";
	}

	public static String DeviceTemperature(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/Temperature/";
	}

	public static String DeviceTurnOff(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/TurnOff/";
	}

	public static String DeviceTurnOn(String deviceId)
	{
		return "Device/" + encode(deviceId) + "/TurnOn/";
	}

	public static String DocumentationRefresh()
	{
		return "Documentation/Refresh";
	}

	/**
	 * The password is a path segment like the email, so each is encoded separately. The
	 * two-argument overload below omits the channel segment.
	 */
	public static String GatewayAdd(String email, String password, String channel)
	{
		return "Gateway/Add/" + encode(email) + "/" + encode(password) + "/" + encode(channel) + "/";
	}

	public static String GatewayAdd(String email, String password)
	{
		return "Gateway/Add/" + encode(email) + "/" + encode(password) + "/";
	}

	public static String GatewayAddDemo(String email)
	{
		return "Gateway/AddDemo/" + encode(email) + "/";
	}

	/**
	 * Takes a MAC-style address whose colons become _COLON_. For example, "00:1A" yields
	 * "Gateway/00_COLON_1A/AddGroup/".
	 */
	public static String GatewayAddGroup(String macAddress)
	{
		return "Gateway/" + encode(macAddress) + "/AddGroup/";
	}

	public static String GatewayAddGroup(String gatewayId, String groupId)
	{
		// No trailing '/' here. The one-argument overload ends in '/' instead.
		return "Gateway/" + encode(gatewayId) + "/AddGroup/" + encode(groupId);
	}

	/**
	 * Address-first layout with the id after the action word. The three-argument overload below
	 * puts the id before the action instead.
	 */
	public static String GatewayAddProperty(String macAddress, String propertyName)
	{
		return "Gateway/AddProperty/" + encode(macAddress) + "/" + encode(propertyName) + "/";
	}

	public static String GatewayAddProperty(String gatewayId, String propertyName, String propertyId)
	{
		return "Gateway/" + encode(gatewayId) + "/AddProperty/" + encode(propertyName) + "/" + encode(propertyId) + "/";
	}

	public static String GatewayAddPropertySimple(String macAddress, String propertyName, String data)
	{
		return "Gateway/AddPropertySimple/" + encode(macAddress) + "/" + encode(propertyName) + "/" + encode(data) + "/";
	}

	public static String GatewayAssign(String macAddress)
	{
		return "Gateway/" + encode(macAddress) + "/Assign/";
	}

	public static String GatewayAssign(String macAddress, String customerEMail)
	{
		return "Gateway/" + encode(macAddress) + "/Assign/" + encode(customerEMail) + "/";
	}

	public static String GatewayAt(String macAddress, String password)
	{
		return "Gateway/At/" + encode(macAddress) + "/" + encode(password) + "/";
	}

	/**
	 * Same empty middle segment and missing trailing slash as the no-argument CustomerHistory.
	 */
	public static String GatewayHistory()
	{
		return "Gateway//History";
	}

	public static String GatewayHistory(String gatewayId)
	{
		return "Gateway/" + encode(gatewayId) + "/History/";
	}

	public static String GatewayHistory(String gatewayId, String key)
	{
		return "Gateway/" + encode(gatewayId) + "/History/" + encode(key) + "/";
	}

	public static String GatewayListenerLog()
	{
		return "Gateway/ListenerLog";
	}

	public static String GatewayListenerLog(String gatewayId)
	{
		return "Gateway/" + encode(gatewayId) + "/ListenerLog/";
	}

	public static String GatewayProperty(String gatewayId, String propertyName)
	{
		return "Gateway/" + encode(gatewayId) + "/Property/" + encode(propertyName) + "/";
	}

	public static String GatewayProperty(String gatewayId, String propertyName, String propertyId)
	{
		return "Gateway/" + encode(gatewayId) + "/Property/" + encode(propertyName) + "/" + encode(propertyId) + "/";
	}

	public static String GatewayRefresh()
	{
		return "Gateway/Refresh";
	}

	public static String GatewayRefresh(String judyId)
	{
		return "Gateway/" + encode(judyId) + "/Refresh/";
	}

	public static String GatewayRefresh(String judyId, String channel)
	{
		return "Gateway/" + encode(judyId) + "/Refresh/" + encode(channel) + "/";
	}

	public static String GatewayRepresent(String gatewayId)
	{
		return "Gateway/" + encode(gatewayId) + "/Represent/";
	}

	/**
	 * Here the id follows the action word. The two-argument overload puts the id first and the
	 * command after the action.
	 */
	public static String GatewaySendRawCommand(String gatewayId)
	{
		return "Gateway/SendRawCommand/" + encode(gatewayId) + "/";
	}

	/**
	 * A raw command with spaces or slashes still fills one segment. For example, "a b" becomes
	 * "a%20b", because encode replaces URLEncoder's '+' with %20.
	 */
	public static String GatewaySendRawCommand(String gatewayId, String rawCommand)
	{
		return "Gateway/" + encode(gatewayId) + "/SendRawCommand/" + encode(rawCommand) + "/";
	}

	/**
	 * These state switches are constant paths with no arguments and no trailing slash.
	 */
	public static String GatewaySetAdding()
	{
		return "Gateway/SetAdding";
	}

	public static String GatewaySetNormal()
	{
		return "Gateway/SetNormal";
	}

	public static String GatewaySetRemoving()
	{
		return "Gateway/SetRemoving";
	}

	/**
	 * The bare "Gateway" path has no trailing slash. The overload below adds the encoded address
	 * and a closing slash, so the two differ by arity only.
	 */
	public static String Gateway() {
		return "Gateway";
	}

    public static String Gateway(String macAddress) {
        return "Gateway/" + encode(macAddress) + "/";
    }

	public static String HTTPStatus()
	{
		return "HTTPStatus";
	}

	/**
	 * The HTTPStatus overloads grow by one segment per argument: status code, then content.
	 */
	public static String HTTPStatus(String statusCode)
	{
		return "HTTPStatus/" + encode(statusCode) + "/";
	}

	public static String HTTPStatus(String statusCode, String content)
	{
		return "HTTPStatus/" + encode(statusCode) + "/" + encode(content) + "/";
	}

	public static String JSApp()
	{
		return "JSApp";
	}

	public static String LocationAdd()
	{
		return "Location/Add";
	}

	public static String Notify(String customer)
	{
		return "Notify/" + encode(customer) + "/";
	}

	public static String Notify(String customer, String message)
	{
		return "Notify/" + encode(customer) + "/" + encode(message) + "/";
	}

	public static String NotificationAddApp(String customer, String appToken)
	{
		return "Notification/AddApp/" + encode(customer) + "/" + encode(appToken) + "/";
	}

	public static String NotificationAddCellular(String customer)
	{
		return "Notification/AddCellular/" + encode(customer) + "/";
	}

	public static String NotificationAddCellular(String customer, String cellularPhone)
	{
		return "Notification/AddCellular/" + encode(customer) + "/" + encode(cellularPhone) + "/";
	}

	public static String NotificationAddEMail(String customer)
	{
		return "Notification/AddEMail/" + encode(customer) + "/";
	}

	public static String NotificationAddEMail(String customer, String eMail)
	{
		return "Notification/AddEMail/" + encode(customer) + "/" + encode(eMail) + "/";
	}

	/**
	 * Coordinates pass through the placeholder swaps. For example, ("52.1", "-4.3") becomes
	 * "Places/52_STOP_1/_DASH_4_STOP_3/".
	 */
	public static String Places(String latitude, String longitude)
	{
		return "Places/" + encode(latitude) + "/" + encode(longitude) + "/";
	}

	public static String PropertyCountNewerThan(String propertyId)
	{
		return "Property/CountNewerThan/" + encode(propertyId) + "/";
	}

	public static String PropertyHistory(String propertyId)
	{
		return "Property/" + encode(propertyId) + "/History/";
	}

	public static String PropertyHistory(String propertyId, String key)
	{
		return "Property/" + encode(propertyId) + "/History/" + encode(key) + "/";
	}

	/**
	 * Two key segments follow History, in the order given. The shorter overloads drop them from
	 * the end.
	 */
	public static String PropertyHistory(String propertyId, String key1, String key2)
	{
		return "Property/" + encode(propertyId) + "/History/" + encode(key1) + "/" + encode(key2) + "/";
	}

	public static String PropertyLastValue(String propertyId)
	{
		return "Property/" + encode(propertyId) + "/LastValue/";
	}

	public static String PropertyRefresh(String propertyId)
	{
		return "Property/" + encode(propertyId) + "/Refresh/";
	}

	public static String PropertySetNoLongerCurrent(String propertyId)
	{
		return "Property/" + encode(propertyId) + "/SetNoLongerCurrent/";
	}

	public static String ResetPassword(String email)
	{
		return "ResetPassword/" + encode(email) + "/";
	}

	public static String ResetPassword(String email, String jsAppUrl)
	{
		return "ResetPassword/" + encode(email) + "/" + encode(jsAppUrl) + "/";
	}

	public static String SetNotificationListCellular(String customer)
	{
		return "Notification/SetNotificationListCellular/" + encode(customer) + "/";
	}

	public static String SetNotificationListEmail(String customer)
	{
		return "Notification/SetNotificationListEmail/" + encode(customer) + "/";
	}

	/**
	 * Unlike most builders, this one has no trailing slash and lives under AppView. A locale such
	 * as "en-GB" appears as "en_DASH_GB".
	 */
	public static String Translations(String locale)
	{
		return "AppView/Translation/" + encode(locale);
	}

	public static String TranslationsVersion(String eMail, String customerToken)
	{
		return "Translations/Version/" + encode(eMail) + "/" + encode(customerToken) + "/";
	}

	public static String WebShopOrder(String customerId)
	{
		return "WebShop/Order/" + encode(customerId) + "/";
	}

	public static String WebShopRegisterPayment(String licence)
	{
		return "WebShop/RegisterPayment/" + encode(licence) + "/";
	}

	/**
	 * Ten segments in fixed positions. Each is encoded on its own, so a description such as "one
	 * month" becomes "one%20month", and any slash inside a value becomes _SLASH_ without shifting
	 * the later positions.
	 */
	public static String WebShopRegisterPayment(String email, String monthsToAdd, String description, String customerToken, String context, String type,
		String test, String mollieId, String mollieFirstName, String mollieLastName)
	{
		return "WebShop/RegisterPayment/" + encode(email) + "/" + encode(monthsToAdd) + "/" + encode(description) + "/" + encode(customerToken) +
			"/" + encode(context) + "/" + encode(type) + "/" + encode(test) + "/" + encode(mollieId) + "/" + encode(mollieFirstName) + "/" + encode(mollieLastName) + "/";
	}

	public static String OfferRegisterSimple(String licence)
	{
		return "Offer/RegisterSimple/" + encode(licence) + "/";
	}

	public static String OfferRegisterSimple(String licence, String licenseNumber)
	{
		return "Offer/RegisterSimple/" + encode(licence) + "/" + encode(licenseNumber) + "/";
	}

	public static String OfferRegisterSimple(String licence, String licenseNumber, String customerToken)
	{
		return "Offer/RegisterSimple/" + encode(licence) + "/" + encode(licenseNumber) + "/" + encode(customerToken) + "/";
	}

	/**
	 * The OfferRegisterSimple overloads each extend the previous one by a single trailing segment:
	 * licence, number, token, then the test flag.
	 */
	public static String OfferRegisterSimple(String licence, String licenseNumber, String customerToken, String isTestOnly)
	{
		return "Offer/RegisterSimple/" + encode(licence) + "/" + encode(licenseNumber) + "/" + encode(customerToken) + "/" + encode(isTestOnly) + "/";
	}

	public static String OfferRequest(String email)
	{
		return "Offer/Request/" + encode(email) + "/";
	}

	public static String WebShopRegisterSimple(String email)
	{
		return "WebShop/RegisterSimple/" + encode(email) + "/";
	}

	public static String WebShopRegisterSimple(String email, String monthsToAdd)
	{
		return "WebShop/RegisterSimple/" + encode(email) + "/" + encode(monthsToAdd) + "/";
	}

	public static String WebShopRegisterSimple(String email, String monthsToAdd, String customerToken)
	{
		return "WebShop/RegisterSimple/" + encode(email) + "/" + encode(monthsToAdd) + "/" + encode(customerToken) + "/";
	}

	/**
	 * Same growth pattern as OfferRegisterSimple: email, months, token, test flag, each encoded.
	 */
	public static String WebShopRegisterSimple(String email, String monthsToAdd, String customerToken, String isTestOnly)
	{
		return "WebShop/RegisterSimple/" + encode(email) + "/" + encode(monthsToAdd) + "/" + encode(customerToken) + "/" + encode(isTestOnly) + "/";
	}

	public static String SubscriptionRegisterPaymentCallback(String licenseNumber, String type)
	{
		return "Subscription/RegisterPaymentCallback/" + encode(licenseNumber) + "/" + encode(type) + "/";
	}

	public static String SubscriptionRegister(String licenseNumber)
	{
		return "Subscription/Register/" + encode(licenseNumber) + "/";
	}

	public static String SubscriptionRegisterPayment(String licenseNumber, String type)
	{
		return "Subscription/RegisterPayment/" + encode(licenseNumber) + "/" + encode(type) + "/";
	}

	public static String SubscriptionRegisterPayment(String licenseNumber, String type, String initialPaymentPayload)
	{
		return "Subscription/RegisterPayment/" + encode(licenseNumber) + "/" + encode(type) + "/" + encode(initialPaymentPayload) + "/";
	}

	public static String SubscriptionRegister(String licenseNumber, String type)
	{
		return "Subscription/Register/" + encode(licenseNumber) + "/" + encode(type) + "/";
	}

	public static String SubscriptionRegister(String licenseNumber, String type, String vatNumber)
	{
		return "Subscription/Register/" + encode(licenseNumber) + "/" + encode(type) + "/" + encode(vatNumber) + "/";
	}

	/**
	 * The longest Register form. The shorter overloads drop segments from the end, so the segment
	 * order stays licence, type, VAT number, payload.
	 */
	public static String SubscriptionRegister(String licenseNumber, String type, String vatNumber, String initialPaymentPayload)
	{
		return "Subscription/Register/" + encode(licenseNumber) + "/" + encode(type) + "/" + encode(vatNumber) + "/" + encode(initialPaymentPayload) + "/";
	}

	public static String WebShopRegisterPaymentCallback(String customerId, String paymentId)
	{
		return "WebShop/RegisterPaymentCallback/" + encode(customerId) + "/" + encode(paymentId) + "/";
	}

	/**
	 * Exception text usually holds dots, colons and slashes, and each becomes its placeholder. For
	 * example, "java.io" appears as "java_STOP_io".
	 */
	public static String ExceptionDetails(String exceptionInfo)
	{
		return "ExceptionDetails/" + encode(exceptionInfo) + "/";
	}

	/**
	 * Unlike most builders, this path ends without a trailing slash after the Notifications word.
	 */
	public static String getNotifications(String arg)
	{
		return "Customer/" + encode(arg) + "/Notifications";
	}

	/**
	 * Version prefix shared with getAppView and Refreshing below. Used alone, it requests the view
	 * with no customer segment.
	 */
	public static String getCustomerAndGateways()
	{
		return "AppView/v4.0/";
	}

	public static String getAppView(String customerId)
	{
		return "AppView/v4.0/" + encode(customerId) + "/";
	}

	public static String Refreshing(String customerId)
	{
		// Extends the getAppView path for the same customer with a refreshing segment.
		return "AppView/v4.0/" + encode(customerId) + "/refreshing/";
	}

	/**
	* @return URL encoded string. Reserved characters are first replaced by placeholders such as _PLUS_, and spaces are
	 * encoded as %20 instead of +.
	* @throws RuntimeException if UTF-8 encoding is not supported
	*/
	public static String encode(String s)
	{
		// Applies the placeholder swaps first, then URLEncoder with UTF-8, then turns each '+'
		// into %20. Any literal '+' was already swapped for _PLUS_, so a '+' left after encoding
		// can only come from a space. For example, "a b+c" ends as "a%20b_PLUS_c". A null argument
		// throws NullPointerException at the first replace and propagates, since only
		// UnsupportedEncodingException is caught.
		try
		{
			// '%' is swapped before URLEncoder runs, so the escapes URLEncoder adds afterwards are
			// left alone. No placeholder word contains a character swapped later, so an earlier
			// swap is never rewritten. Letters, digits and '_' pass URLEncoder unchanged, which
			// keeps placeholders readable, while characters such as '@' become %40.
			return URLEncoder.encode(s.replace("-", "_DASH_").replace(":", "_COLON_").replace("/", "_SLASH_").replace("#", "_HASH_").replace("%",
				"_PERCENT_").replace("+", "_PLUS_").replace("&", "_AMP_").replace(".", "_STOP_").replace("*", "_STAR_").replace("?", "_QUESTION_").replace("'", "_APOSTROPHE_"), "UTF-8").replace("+",
				"%20");
		} catch (UnsupportedEncodingException e)
		{
			// The Java platform always supports UTF-8, so this branch only turns the checked
			// exception into an unchecked one. Callers of the builders therefore need no throws
			// clause.
			throw new RuntimeException("UnsupportedEncodingException (UTF-8). parameter: " + s, e);
		}
	}

    public static String pairEaseeCharger(String gatewayId, String value)
    {
        return "Gateway/" + gatewayId + "/PairEaseeCharger/" + value;
    }
    public static String linkEaseeAccount(String value, String email, String password)
    {
        return "Customer/" + value + "/LinkEaseeAccount/" + encode(email) + "/" + encode(password);
    }
    public static String createCloudWeekProgram(String gatewayId)
    {
        return "Gateway/" + gatewayId + "/WeekProgram/Add";
    }
    public static String updateCloudWeekProgram(String gatewayId, String propertyId)
    {
        return "Gateway/" + gatewayId + "/WeekProgram/" + propertyId + "/Update";
    }
    public static String toggleCloudWeekProgram(String gatewayId, String propertyId)
    {
        return "Gateway/" + gatewayId + "/WeekProgram/" + propertyId + "/ToggleWeekProgramActiveForNodes";
    }
    public static String deleteCloudWeekProgram(String gatewayId, String propertyId)
    {
        return "Gateway/" + gatewayId + "/WeekProgram/" + propertyId + "/Delete";
    }
    public static String transmitLocalControlKey(String gatewayId, String localControlKeyType, String localControlKey)
    {
        return "Gateway/" + encode(gatewayId) + "/TransmitLocalControlKey/" + localControlKeyType + "/" + encode(localControlKey);
    }


	/**
	 * Older diagram path under version segment v1 with three values after the customer. Diagram
	 * below uses v2.1 and four.
	 */
	public static String DiagramOld(String customerId, String zoom, String neutralX, String neutralY)
	{
		return "AppView/v1/Diagram/" + encode(customerId) + "/" + zoom + "/" + neutralX + "/" + neutralY;
	}

	public static String Diagram(String customerId, String sOffsetX, String sOffsetY, String sOffsetZ, String sSanchorItem)
	{
		return "AppView/v2.1/Diagram/" + encode(customerId) + "/" + sOffsetX + "/" + sOffsetY + "/" + sOffsetZ + "/" + sSanchorItem;
	}

	/**
	 * Two encoded segments after Device with no action word. Device(String) at the end of the
	 * class differs from this overload by arity only.
	 */
	public static String Device(String key, String customerId)
	{
		return "Device/" + encode(key) + "/" + encode(customerId) + "/";
	}

	public static String DeviceAggregation(String deviceId, String propertyName)
	{
		return "Device/" + encode(deviceId) + "/Aggregation/" + encode(propertyName) + "/";
	}

	public static String DeviceAggregation(String deviceId, String propertyName, String indicationThermostat)
	{
		return "Device/" + encode(deviceId) + "/Aggregation/" + encode(propertyName) + "/" + encode(indicationThermostat) + "/";
	}

	/**
	 * The aggregation builders share the prefix
	 * Device/{id}/Aggregation/{property}/{indication}/{handler}/. The four-argument variants below
	 * differ only in the final word that picks the view: Current, Last, HistoryDeviation, Normal
	 * or History.
	 */
	public static String DeviceAggregation(String deviceId, String propertyName, String indicationThermostat, String handler)
	{
		return "Device/" + encode(deviceId) + "/Aggregation/" + encode(propertyName) + "/" + encode(indicationThermostat) + "/" + encode(handler) + "/";
	}

	public static String DeviceAggregationCurrent(String deviceId, String propertyName, String indicationThermostat, String handler)
	{
		return "Device/" + encode(deviceId) + "/Aggregation/" + encode(propertyName) + "/" + encode(indicationThermostat) + "/" + encode(handler) + "/Current/";
	}

	public static String DeviceAggregationLast(String deviceId, String propertyName, String indicationThermostat, String handler)
	{
		return "Device/" + encode(deviceId) + "/Aggregation/" + encode(propertyName) + "/" + encode(indicationThermostat) + "/" + encode(handler) + "/Last/";
	}

	public static String DeviceAggregationHistoryDeviation(String deviceId, String propertyName, String indicationThermostat, String handler)
	{
		return "Device/" + encode(deviceId) + "/Aggregation/" + encode(propertyName) + "/" + encode(indicationThermostat) + "/" + encode(handler) + "/HistoryDeviation/";
	}

	public static String DeviceAggregationNormal(String deviceId, String propertyName, String indicationThermostat, String handler)
	{
		return "Device/" + encode(deviceId) + "/Aggregation/" + encode(propertyName) + "/" + encode(indicationThermostat) + "/" + encode(handler) + "/Normal/";
	}

	public static String DeviceAggregationHistory(String deviceId, String propertyName, String indicationThermostat, String handler)
	{
        String url = "Device/" + encode(deviceId) + "/Aggregation/" + encode(propertyName) + "/" + encode(indicationThermostat) + "/" + encode(handler) + "/History/";
		// Logs the finished path at info level under the tag "BPAPI" before returning it. It is
		// the only builder that writes to the log.
		Log.i("BPAPI", "DeviceAggregationHistory URL: " + url);
		return url;
	}

    public static String Aggregation(String aggregationId)
	{
		return "Aggregation/" + encode(aggregationId) + "/";
	}

	/**
	 * Extends the CustomerProperty(customerId, propertyName) path with a PropertyId segment.
	 */
	public static String GetCustomerPropertyIdForPropertyName(String customerId, String propertyName)
	{
		return "Customer/" + encode(customerId) + "/Property/" + encode(propertyName) + "/PropertyId/";
	}

	public static String Property(String propertyId)
	{
		return "Property/" + encode(propertyId) + "/";
	}

	/**
	 * Single encoded id with a trailing slash. Compare the two-argument Device overload above,
	 * which adds a customer segment.
	 */
	public static String Device(String deviceId) {
		return "Device/" + encode(deviceId) + "/";
	}
}
