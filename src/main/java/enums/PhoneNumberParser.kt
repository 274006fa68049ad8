package enums

import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * The directory's phone kinds (as its contacts and the create-contact call name them) with the
 * device's phone type code each is stored under.
 */
enum class PhoneNumberParser(private val code: Int, private val label: String) {
    HomePhone(Phone.TYPE_HOME, "HomePhone"),
    Mobile(Phone.TYPE_MOBILE, "MobilePhone"),
    BusinessPhone(Phone.TYPE_WORK, "BusinessPhone"),
    BusinessFax(Phone.TYPE_FAX_WORK, "BusinessFax"),
    HomeFax(Phone.TYPE_FAX_HOME, "HomeFax"),
    Pager(Phone.TYPE_PAGER, "Pager"),
    Other(Phone.TYPE_OTHER, "OtherPhone"),
    CarPhone(Phone.TYPE_CAR, "CarPhone"),
    BusinessPhone2(Phone.TYPE_COMPANY_MAIN, "BusinessPhone2"),
    HomePhone2(Phone.TYPE_OTHER_FAX, "HomePhone2"),
    AssistantPhone(Phone.TYPE_ASSISTANT, "AssistantPhone");

    fun getCode(): Int = code

    fun getLabel(): String = label

    companion object {
        /** The kind stored under the given phone type code; null for an unknown code. */
        @JvmStatic
        fun fromValue(value: Int): PhoneNumberParser? = values().firstOrNull { it.code == value }

        /** The kind of a directory label ("MobilePhone", "Mobile", ...); Other when unknown. */
        @JvmStatic
        fun fromLabel(label: String?): PhoneNumberParser =
            values().firstOrNull { it.label.equals(label, true) || it.name.equals(label, true) } ?: Other
    }
}
