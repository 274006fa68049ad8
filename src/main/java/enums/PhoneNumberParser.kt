package enums

import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * The directory's phone kinds with a label and the device's phone type code each is stored
 * under. The kinds the directory search returns carry the labels it gives their phones
 * (ContactSearchKt: "Work", "Work 2", "Home", "Home 2", "Mobile", "Pager", "Work Fax").
 */
enum class PhoneNumberParser(private val code: Int, private val label: String) {
    HomePhone(Phone.TYPE_HOME, "Home"),
    Mobile(Phone.TYPE_MOBILE, "Mobile"),
    BusinessPhone(Phone.TYPE_WORK, "Work"),
    BusinessFax(Phone.TYPE_FAX_WORK, "Work Fax"),
    HomeFax(Phone.TYPE_FAX_HOME, "HomeFax"),
    Pager(Phone.TYPE_PAGER, "Pager"),
    Other(Phone.TYPE_OTHER, "OtherPhone"),
    CarPhone(Phone.TYPE_CAR, "CarPhone"),
    BusinessPhone2(Phone.TYPE_COMPANY_MAIN, "Work 2"),
    HomePhone2(Phone.TYPE_OTHER_FAX, "Home 2"),
    AssistantPhone(Phone.TYPE_ASSISTANT, "AssistantPhone");

    fun getCode(): Int = code

    fun getLabel(): String = label

    companion object {
        /** The kind stored under the given phone type code; null for an unknown code. */
        @JvmStatic
        fun fromValue(value: Int): PhoneNumberParser? = values().firstOrNull { it.code == value }

        /**
         * The kind whose label ("Work", "Home 2", ...) or name ("BusinessPhone", ...) is the given
         * text, ignoring case; Other when none is.
         */
        @JvmStatic
        fun fromLabel(label: String?): PhoneNumberParser =
            values().firstOrNull { it.label.equals(label, true) || it.name.equals(label, true) } ?: Other
    }
}
