package app.contacts;

import android.net.Uri;

import com.sydera.myids.contacts.model.ContactDataRow;
import com.sydera.myids.localdb.LocalDatabase;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cursor-style access to stored contact rows: queries, navigation, deletes and
 * per-column getters and setters for the current row.
 */
@Metadata(bv = {}, d1 = "\0M\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0011\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0010\n\u0002\u0018\u0002\n\u0003\b\u0087\u0001\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0002H&J5\u0010\r\u001a\u00020\f2\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0010\u0010\n\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\t2\b\u0010\u000b\u001a\u0004\u0018\u00010\u0007H&\u00a2\u0006\u0004\b\r\u0010\u000eJE\u0010\u0013\u001a\u00020\f2\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0010\u0010\n\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\t2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\fH&\u00a2\u0006\u0004\b\u0013\u0010\u0014JM\u0010\u0017\u001a\u00020\f2\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0010\u0010\n\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\t2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0016\u001a\u00020\u0015H&\u00a2\u0006\u0004\b\u0017\u0010\u0018JX\u0010\u0019\u001a\u00020\f2\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0010\u0010\n\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\t2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0016\u001a\u00020\u00152\b\u0010\u0004\u001a\u0004\u0018\u00010\u0002H\u00a6\u0002\u00a2\u0006\u0004\b\u0019\u0010\u001aJN\u0010\u001c\u001a\u00020\f2\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0010\u0010\n\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\t2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u001b\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\fH\u00a6\u0002\u00a2\u0006\u0004\b\u001c\u0010\u001dJV\u0010\u001e\u001a\u00020\f2\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0010\u0010\n\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\t2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u001b\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0016\u001a\u00020\u0015H\u00a6\u0002\u00a2\u0006\u0004\b\u001e\u0010\u001fJ`\u0010 \u001a\u00020\f2\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0010\u0010\n\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\t2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u001b\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0016\u001a\u00020\u00152\b\u0010\u0004\u001a\u0004\u0018\u00010\u0002H\u00a6\u0002\u00a2\u0006\u0004\b \u0010!J\b\u0010\"\u001a\u00020\fH&J\u0011\u0010$\u001a\u00020\f2\u0006\u0010#\u001a\u00020\u0015H\u00a6\u0002J\b\u0010%\u001a\u00020\u0010H&J\n\u0010'\u001a\u0004\u0018\u00010&H&J+\u0010*\u001a\u00020\u00102\b\u0010(\u001a\u0004\u0018\u00010\u00072\u0010\u0010)\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\tH&\u00a2\u0006\u0004\b*\u0010+J\t\u0010,\u001a\u00020\fH\u00a6\u0002J\b\u0010-\u001a\u00020\u0005H&J\u0010\u0010.\u001a\u00020\u00102\u0006\u0010#\u001a\u00020\u0015H&J+\u00101\u001a\u00020\u00102\b\u0010/\u001a\u0004\u0018\u00010\u00072\u0010\u00100\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\tH&\u00a2\u0006\u0004\b1\u0010+J\b\u00102\u001a\u00020\u0010H&J\u0010\u00103\u001a\u00020\u00102\u0006\u0010#\u001a\u00020\u0015H&J+\u00104\u001a\u00020\u00102\b\u0010/\u001a\u0004\u0018\u00010\u00072\u0010\u00100\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\tH&\u00a2\u0006\u0004\b4\u0010+J\b\u00105\u001a\u00020\fH&J\b\u00106\u001a\u00020\u0015H&J\b\u00107\u001a\u00020\u0015H&J\b\u00108\u001a\u00020\u0015H&J\n\u00109\u001a\u0004\u0018\u00010\u0007H&J\n\u0010:\u001a\u0004\u0018\u00010\u0007H&J\n\u0010;\u001a\u0004\u0018\u00010\u0007H&J\n\u0010<\u001a\u0004\u0018\u00010\u0007H&J\b\u0010=\u001a\u00020\fH&J\b\u0010>\u001a\u00020\fH&J\b\u0010?\u001a\u00020\u0010H&J\b\u0010@\u001a\u00020\u0015H&J\b\u0010A\u001a\u00020\fH&J\n\u0010B\u001a\u0004\u0018\u00010\u0007H&J\b\u0010C\u001a\u00020\fH&J\b\u0010D\u001a\u00020\u0010H&J\n\u0010E\u001a\u0004\u0018\u00010\u0007H&J\b\u0010F\u001a\u00020\u0015H&J\n\u0010G\u001a\u0004\u0018\u00010\u0007H&J\b\u0010H\u001a\u00020\u0015H&J\b\u0010I\u001a\u00020\u0015H&J\n\u0010J\u001a\u0004\u0018\u00010\u0007H&J\n\u0010K\u001a\u0004\u0018\u00010\u0007H&J\n\u0010L\u001a\u0004\u0018\u00010\u0007H&J\n\u0010M\u001a\u0004\u0018\u00010\u0007H&J\n\u0010N\u001a\u0004\u0018\u00010\u0007H&J\n\u0010O\u001a\u0004\u0018\u00010\u0007H&J\n\u0010P\u001a\u0004\u0018\u00010\u0007H&J\n\u0010Q\u001a\u0004\u0018\u00010\u0007H&J\n\u0010R\u001a\u0004\u0018\u00010\u0007H&J\n\u0010S\u001a\u0004\u0018\u00010\u0007H&J\n\u0010T\u001a\u0004\u0018\u00010\u0007H&J\n\u0010U\u001a\u0004\u0018\u00010\u0007H&J\b\u0010V\u001a\u00020\fH&J\b\u0010W\u001a\u00020\u0015H&J\b\u0010X\u001a\u00020\u0010H&J\n\u0010Y\u001a\u0004\u0018\u00010\u0007H&J\b\u0010Z\u001a\u00020\u0015H&J\n\u0010[\u001a\u0004\u0018\u00010\u0007H&J\n\u0010\\\u001a\u0004\u0018\u00010\u0007H&J\n\u0010]\u001a\u0004\u0018\u00010\u0007H&J\n\u0010^\u001a\u0004\u0018\u00010\u0007H&J\b\u0010_\u001a\u00020\u0010H&J\n\u0010`\u001a\u0004\u0018\u00010\u0007H&J\u0010\u0010b\u001a\u00020\u00052\u0006\u0010a\u001a\u00020\u0015H&J\u0012\u0010d\u001a\u00020\u00052\b\u0010c\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010f\u001a\u00020\u00052\b\u0010e\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010h\u001a\u00020\u00052\b\u0010g\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010j\u001a\u00020\u00052\b\u0010i\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010l\u001a\u00020\u00052\b\u0010k\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010m\u001a\u00020\u00052\b\u0010i\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010o\u001a\u00020\u00052\b\u0010n\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010q\u001a\u00020\u00052\b\u0010p\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010s\u001a\u00020\u00052\b\u0010r\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010t\u001a\u00020\u00052\b\u0010g\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010v\u001a\u00020\u00052\b\u0010u\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010x\u001a\u00020\u00052\b\u0010w\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010z\u001a\u00020\u00052\b\u0010y\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010|\u001a\u00020\u00052\b\u0010{\u001a\u0004\u0018\u00010\u0007H&J\u0010\u0010}\u001a\u00020\u00052\u0006\u0010\u001b\u001a\u00020\fH&J\u0010\u0010\u007f\u001a\u00020\u00052\u0006\u0010~\u001a\u00020\fH&J\u0012\u0010\u0081\u0001\u001a\u00020\u00052\u0007\u0010\u0080\u0001\u001a\u00020\u0010H&J\u0012\u0010\u0083\u0001\u001a\u00020\u00052\u0007\u0010\u0082\u0001\u001a\u00020\u0015H&J\u0012\u0010\u0085\u0001\u001a\u00020\u00052\u0007\u0010\u0084\u0001\u001a\u00020\fH&J\u0012\u0010\u0087\u0001\u001a\u00020\u00052\u0007\u0010\u0086\u0001\u001a\u00020\fH&J\u0014\u0010\u0089\u0001\u001a\u00020\u00052\t\u0010\u0088\u0001\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010\u008b\u0001\u001a\u00020\u00052\u0007\u0010\u008a\u0001\u001a\u00020\fH&J\u0012\u0010\u008d\u0001\u001a\u00020\u00052\u0007\u0010\u008c\u0001\u001a\u00020\u0010H&J\u0014\u0010\u008f\u0001\u001a\u00020\u00052\t\u0010\u008e\u0001\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010\u0091\u0001\u001a\u00020\u00052\u0007\u0010\u0090\u0001\u001a\u00020\u0015H&J\u0014\u0010\u0093\u0001\u001a\u00020\u00052\t\u0010\u0092\u0001\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010\u0095\u0001\u001a\u00020\u00052\u0007\u0010\u0094\u0001\u001a\u00020\u0015H&J\u0012\u0010\u0097\u0001\u001a\u00020\u00052\u0007\u0010\u0096\u0001\u001a\u00020\u0015H&J\u0014\u0010\u0099\u0001\u001a\u00020\u00052\t\u0010\u0098\u0001\u001a\u0004\u0018\u00010\u0007H&J\u0014\u0010\u009b\u0001\u001a\u00020\u00052\t\u0010\u009a\u0001\u001a\u0004\u0018\u00010\u0007H&J\u0014\u0010\u009d\u0001\u001a\u00020\u00052\t\u0010\u009c\u0001\u001a\u0004\u0018\u00010\u0007H&J\u0014\u0010\u009f\u0001\u001a\u00020\u00052\t\u0010\u009e\u0001\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010\u00a1\u0001\u001a\u00020\u00052\u0007\u0010\u00a0\u0001\u001a\u00020\u0010H&J\u0012\u0010\u00a3\u0001\u001a\u00020\u00052\u0007\u0010\u00a2\u0001\u001a\u00020\u0015H&J\u0014\u0010\u00a5\u0001\u001a\u00020\u00052\t\u0010\u00a4\u0001\u001a\u0004\u0018\u00010\u0007H&J\u0012\u0010\u00a7\u0001\u001a\u00020\u00052\u0007\u0010\u00a6\u0001\u001a\u00020\fH&J\u0014\u0010\u00a9\u0001\u001a\u00020\u00052\t\u0010\u00a8\u0001\u001a\u0004\u0018\u00010\u0007H&J\t\u0010\u00aa\u0001\u001a\u00020\fH&J\t\u0010\u00ab\u0001\u001a\u00020\u0010H&J\u0012\u0010\u00ad\u0001\u001a\u00020\u00052\u0007\u0010\u00ac\u0001\u001a\u00020\u0010H&J\u0015\u0010\u00b0\u0001\u001a\u00020\u00052\n\u0010\u00af\u0001\u001a\u0005\u0018\u00010\u00ae\u0001H&J\f\u0010\u00b1\u0001\u001a\u0005\u0018\u00010\u00ae\u0001H&\u00a8\u0006\u00b2\u0001", d2 = {
        "Ll6/c;",
        "",
        "Landroid/net/Uri;",
        "getUri",
        "uri",
        "Lkotlin/l2;",
        "f",
        "",
        "search",
        "",
        "selArgs",
        "sort",
        "",
        "k",
        "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Z",
        "userSearch",
        "",
        "sortMethod",
        "isFromBlockListScreen",
        "f2",
        "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;IZ)Z",
        "",
        "currentIdentityId",
        "C1",
        "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;IZJ)Z",
        "s",
        "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;IZJLandroid/net/Uri;)Z",
        "inVisibleGroup",
        "F1",
        "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;IZZ)Z",
        "L",
        "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;IZZJ)Z",
        "w1",
        "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;IZZJLandroid/net/Uri;)Z",
        "get",
        "id",
        "q",
        "count",
        "Lcom/sydera/myids/localdb/a;",
        "e",
        "whereClause",
        "whereArgs",
        "d",
        "(Ljava/lang/String;[Ljava/lang/String;)I",
        "next",
        "close",
        "b",
        "which",
        "args",
        "j",
        "a",
        "c",
        "l",
        "h",
        "g",
        "r",
        "H1",
        "l0",
        "u",
        "P1",
        "X1",
        "A0",
        "H",
        "Z1",
        "p0",
        "h0",
        "J0",
        "P",
        "B0",
        "c2",
        "B",
        "Y0",
        "e2",
        "U0",
        "T",
        "z",
        "C",
        "T1",
        "v1",
        "Z",
        "f0",
        "S1",
        "N0",
        "S0",
        "I",
        "K0",
        "A",
        "q1",
        "l1",
        "r0",
        "L1",
        "R0",
        "e1",
        "a2",
        "m2",
        "getPosition",
        "getSource",
        "_id",
        "m",
        "lookup",
        "p1",
        "sortKey",
        "x0",
        "displayName",
        "v",
        "companyName",
        "N",
        "department",
        "g1",
        "K1",
        "orgEmail",
        "w",
        "photoBase64",
        "D1",
        "folder_id",
        "r1",
        "P0",
        "photoUri",
        "L0",
        "photoThumbnailUri",
        "c0",
        "photoId",
        "h2",
        "photoFileId",
        "E1",
        "Q",
        "hasPhoneNumber",
        "F",
        "timesContacted",
        "o2",
        "lastTimeContacted",
        "W",
        "starred",
        "Y",
        "pinned",
        "g2",
        "customRingtone",
        "j2",
        "sendToVoicemail",
        "R",
        "contactPresence",
        "s0",
        "contactStatus",
        "W1",
        "contactStatusTimestamp",
        "B1",
        "contactStatusResPackage",
        "c1",
        "contactStatusLabel",
        "S",
        "contactStatusIcon",
        "F0",
        "sync1",
        "v0",
        "sync2",
        "E0",
        "sync3",
        "d0",
        "sync4",
        "n0",
        "iconColor",
        "J1",
        "identity",
        "D",
        "timestamp",
        "X",
        "outQueue",
        "R1",
        "source",
        "b1",
        "E",
        "w0",
        "locallyAdded",
        "D0",
        "Lcom/sydera/myids/contacts/model/c;",
        "contactData",
        "k1",
        "j0",
        "app_goodRelease"
}, k = 1, mv = {1, 6, 0})
public interface ContactCursor {
    boolean A();

    boolean A0();

    long B();

    int B0();

    void B1(long contactStatusTimestamp);

    @Nullable
    String C();

    boolean C1(@Nullable String search, @Nullable String[] selArgs, @Nullable String userSearch, int sortMethod, boolean isFromBlockListScreen, long currentIdentityId);

    void D(long identity);

    void D0(int locallyAdded);

    void D1(@Nullable String photoBase64);

    boolean E();

    void E0(@Nullable String sync2);

    void E1(@Nullable String photoFileId);

    void F(boolean hasPhoneNumber);

    void F0(long contactStatusIcon);

    boolean F1(@Nullable String search, @Nullable String[] selArgs, @Nullable String userSearch, int sortMethod, boolean inVisibleGroup, boolean isFromBlockListScreen);

    boolean H();

    long H1();

    @Nullable
    String I();

    @Nullable
    String J0();

    void J1(int iconColor);

    @Nullable
    String K0();

    void K1(@Nullable String companyName);

    boolean L(@Nullable String search, @Nullable String[] selArgs, @Nullable String userSearch, int sortMethod, boolean inVisibleGroup, boolean isFromBlockListScreen, long currentIdentityId);

    void L0(@Nullable String photoUri);

    long L1();

    void N(@Nullable String companyName);

    @Nullable
    String N0();

    boolean P();

    void P0(@Nullable String displayName);

    @Nullable
    String P1();

    void Q(boolean inVisibleGroup);

    void R(boolean sendToVoicemail);

    @Nullable
    String R0();

    void R1(boolean outQueue);

    void S(long contactStatusLabel);

    @Nullable
    String S0();

    @Nullable
    String S1();

    @Nullable
    String T();

    @Nullable
    String T1();

    long U0();

    void W(long lastTimeContacted);

    void W1(@Nullable String contactStatus);

    void X(@Nullable String timestamp);

    @Nullable
    String X1();

    void Y(boolean starred);

    @Nullable
    String Y0();

    @Nullable
    String Z();

    int Z1();

    int a();

    @Nullable
    String a2();

    int b(long id);

    void b1(@Nullable String source);

    int c(long id);

    void c0(@Nullable String photoThumbnailUri);

    void c1(@Nullable String contactStatusResPackage);

    @Nullable
    String c2();

    void close();

    int count();

    int d(@Nullable String whereClause, @Nullable String[] whereArgs);

    void d0(@Nullable String sync3);

    @Nullable
    LocalDatabase e();

    @Nullable
    String e1();

    long e2();

    void f(@NotNull Uri uri);

    @Nullable
    String f0();

    boolean f2(@Nullable String search, @Nullable String[] selArgs, @Nullable String userSearch, int sortMethod, boolean isFromBlockListScreen);

    long g();

    void g1(@Nullable String department);

    void g2(boolean pinned);

    boolean get();

    int getPosition();

    @Nullable
    String getSource();

    @NotNull
    Uri getUri();

    boolean h();

    boolean h0();

    void h2(@Nullable String photoId);

    int j(@Nullable String which, @Nullable String[] args);

    @Nullable
    ContactDataRow j0();

    void j2(@Nullable String customRingtone);

    boolean k(@Nullable String search, @Nullable String[] selArgs, @Nullable String sort);

    void k1(@Nullable ContactDataRow contactData);

    int l(@Nullable String which, @Nullable String[] args);

    @Nullable
    String l0();

    int l1();

    void m(long _id);

    @Nullable
    String m2();

    void n0(@Nullable String sync4);

    boolean next();

    void o2(int timesContacted);

    long p0();

    void p1(@Nullable String lookup);

    boolean q(long id);

    long q1();

    long r();

    @Nullable
    String r0();

    void r1(@Nullable String folder_id);

    boolean s(@Nullable String search, @Nullable String[] selArgs, @Nullable String userSearch, int sortMethod, boolean isFromBlockListScreen, long currentIdentityId, @Nullable Uri uri);

    void s0(int contactPresence);

    @Nullable
    String u();

    void v(@Nullable String displayName);

    void v0(@Nullable String sync1);

    @Nullable
    String v1();

    void w(@Nullable String orgEmail);

    int w0();

    boolean w1(@Nullable String search, @Nullable String[] selArgs, @Nullable String userSearch, int sortMethod, boolean inVisibleGroup, boolean isFromBlockListScreen, long currentIdentityId,
            @Nullable Uri uri);

    void x0(@Nullable String sortKey);

    @Nullable
    String z();
}
