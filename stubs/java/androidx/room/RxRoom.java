// Stand-in for androidx.room:room-rxjava2's RxRoom (not served here): room-compiler 2.6.1 only
// checks that this class exists when a DAO returns an RxJava 2 Completable; the generated code
// itself uses Completable.fromCallable.
package androidx.room;

public class RxRoom {
}
