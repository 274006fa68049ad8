package app.contacts;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

import com.sydera.myids.localdb.LocalDatabase;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0011\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\bE\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J6\u0010\n\u001a\u00020\t2\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0010\u0010\u0007\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0018\u00010\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u0004H\u00a6\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\b\u0010\f\u001a\u00020\tH&J\b\u0010\u000e\u001a\u00020\rH&J+\u0010\u0011\u001a\u00020\r2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00042\u0010\u0010\u0010\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0018\u00010\u0006H&\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0011\u0010\u0015\u001a\u00020\t2\u0006\u0010\u0014\u001a\u00020\u0013H\u00a6\u0002J\t\u0010\u0016\u001a\u00020\tH\u00a6\u0002J\b\u0010\u0018\u001a\u00020\u0017H&J\u0010\u0010\u0019\u001a\u00020\r2\u0006\u0010\u0014\u001a\u00020\u0013H&J+\u0010\u001c\u001a\u00020\r2\b\u0010\u001a\u001a\u0004\u0018\u00010\u00042\u0010\u0010\u001b\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0018\u00010\u0006H&\u00a2\u0006\u0004\b\u001c\u0010\u0012J\b\u0010\u001d\u001a\u00020\rH&J\u0010\u0010\u001e\u001a\u00020\r2\u0006\u0010\u0014\u001a\u00020\u0013H&J+\u0010\u001f\u001a\u00020\r2\b\u0010\u001a\u001a\u0004\u0018\u00010\u00042\u0010\u0010\u001b\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0018\u00010\u0006H&\u00a2\u0006\u0004\b\u001f\u0010\u0012J\b\u0010 \u001a\u00020\tH&J\b\u0010!\u001a\u00020\u0013H&J\b\u0010\"\u001a\u00020\u0013H&J\n\u0010#\u001a\u0004\u0018\u00010\u0004H&J\b\u0010$\u001a\u00020\tH&J\b\u0010%\u001a\u00020\u0013H&J\b\u0010&\u001a\u00020\rH&J\n\u0010'\u001a\u0004\u0018\u00010\u0004H&J\n\u0010(\u001a\u0004\u0018\u00010\u0004H&J\n\u0010)\u001a\u0004\u0018\u00010\u0004H&J\n\u0010*\u001a\u0004\u0018\u00010\u0004H&J\n\u0010+\u001a\u0004\u0018\u00010\u0004H&J\n\u0010,\u001a\u0004\u0018\u00010\u0004H&J\n\u0010-\u001a\u0004\u0018\u00010\u0004H&J\n\u0010.\u001a\u0004\u0018\u00010\u0004H&J\n\u0010/\u001a\u0004\u0018\u00010\u0004H&J\n\u00100\u001a\u0004\u0018\u00010\u0004H&J\n\u00101\u001a\u0004\u0018\u00010\u0004H&J\n\u00102\u001a\u0004\u0018\u00010\u0004H&J\n\u00103\u001a\u0004\u0018\u00010\u0004H&J\n\u00104\u001a\u0004\u0018\u00010\u0004H&J\u0010\u00106\u001a\u00020\u00172\u0006\u00105\u001a\u00020\u0013H&J\u0010\u00107\u001a\u00020\u00172\u0006\u0010\u0014\u001a\u00020\u0013H&J\u0010\u00108\u001a\u00020\u00172\u0006\u0010\u0014\u001a\u00020\u0013H&J\u0012\u0010:\u001a\u00020\u00172\b\u00109\u001a\u0004\u0018\u00010\u0004H&J\u0010\u0010<\u001a\u00020\u00172\u0006\u0010;\u001a\u00020\u0013H&J\u0010\u0010>\u001a\u00020\u00172\u0006\u0010=\u001a\u00020\tH&J\u0010\u0010@\u001a\u00020\u00172\u0006\u0010?\u001a\u00020\rH&J\u0012\u0010B\u001a\u00020\u00172\b\u0010A\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010D\u001a\u00020\u00172\b\u0010C\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010F\u001a\u00020\u00172\b\u0010E\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010H\u001a\u00020\u00172\b\u0010G\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010J\u001a\u00020\u00172\b\u0010I\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010L\u001a\u00020\u00172\b\u0010K\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010N\u001a\u00020\u00172\b\u0010M\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010P\u001a\u00020\u00172\b\u0010O\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010R\u001a\u00020\u00172\b\u0010Q\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010T\u001a\u00020\u00172\b\u0010S\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010V\u001a\u00020\u00172\b\u0010U\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010X\u001a\u00020\u00172\b\u0010W\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010Z\u001a\u00020\u00172\b\u0010Y\u001a\u0004\u0018\u00010\u0004H&J\u0012\u0010\\\u001a\u00020\u00172\b\u0010[\u001a\u0004\u0018\u00010\u0004H&R\u0016\u0010`\u001a\u0004\u0018\u00010]8&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b^\u0010_\u00a8\u0006a", d2 = {"Ll6/d;", "", "Lcom/sydera/myids/localdb/a;", "e", "", "search", "", "selArgs", "sort", "", "k", "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Z", "get", "", "count", "whereClause", "whereArgs", "d", "(Ljava/lang/String;[Ljava/lang/String;)I", "", "id", "q", "next", "Lkotlin/l2;", "close", "b", "which", "args", "j", "a", "c", "l", "h", "g", "r", "n1", "M0", "G", "g0", "U", "y", "J", "u0", "G0", "a0", "i0", "q0", "t1", "x", "H0", "y0", "m0", "b0", "_id", "m", "C0", "I1", "mimetype", "m1", "contactId", "b2", "isPrimary", "O1", "dataVersion", "z1", "data1", "V1", "data2", "d2", "data3", "l2", "data4", "G1", "data5", "N1", "data6", "s1", "data7", "A1", "data8", "W0", "data9", "f1", "data10", "t0", "data11", "Z0", "data12", "O0", "data13", "u1", "data14", "o1", "Landroid/net/Uri;", "getUri", "()Landroid/net/Uri;", "uri", "app_goodRelease"}, k = 1, mv = {1, 6, 0})
public interface ContactCursor2 {
    void setData7(@Nullable String data7);

    void setRawContactId(long id);

    long getContactId();

    @Nullable
    String getData5();

    void setData4(@Nullable String data4);

    @Nullable
    String getData11();

    void setDataId(long id);

    @Nullable
    String getData3();

    boolean isPrimary();

    void setData5(@Nullable String data5);

    void setData12(@Nullable String data12);

    void setIsPrimary(boolean isPrimary);

    @Nullable
    String getData1();

    void setData1(@Nullable String data1);

    void setData8(@Nullable String data8);

    void setData11(@Nullable String data11);

    int delete();

    @Nullable
    String getData6();

    int updateById(long id);

    @Nullable
    String getData14();

    void setContactId(long contactId);

    int deleteById(long id);

    void close();

    int count();

    int countWhere(@Nullable String whereClause, @Nullable String[] whereArgs);

    void setData2(@Nullable String data2);

    @Nullable
    LocalDatabase getDatabase();

    void setData9(@Nullable String data9);

    long getId();

    int getDataVersion();

    boolean get();

    @Nullable
    Uri getUri();

    boolean isEmpty();

    @Nullable
    String getData7();

    int updateWhere(@Nullable String which, @Nullable String[] args);

    boolean query(@Nullable String search, @Nullable String[] selArgs, @Nullable String sort);

    int deleteWhere(@Nullable String which, @Nullable String[] args);

    void setData3(@Nullable String data3);

    void setId(long id);

    @Nullable
    String getData13();

    void setMimetype(@Nullable String mimetype);

    @Nullable
    String getMimetype();

    boolean next();

    void setData14(@Nullable String data14);

    boolean contains(long id);

    @Nullable
    String getData8();

    long getRawContactId();

    void setData6(@Nullable String data6);

    void setData10(@Nullable String data10);

    @Nullable
    String getData9();

    @Nullable
    String getData4();

    void setData13(@Nullable String data13);

    @Nullable
    String getData10();

    @Nullable
    String getData2();

    @Nullable
    String getData12();

    void setDataVersion(int dataVersion);
}
