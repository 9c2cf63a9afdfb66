// Stand-in for the unidentified pay SDK's result (obfuscated e.u.a.a, real name unknown; not served
// here): payment stand-in. a() is the code (2000 paid; 4001-4004, 4101-4103, 4201-4202 failures),
// b() the description.
package e.u.a;

public class a {
    private final int code;
    private final String desc;

    public a(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int a() {
        return code;
    }

    public String b() {
        return desc;
    }
}
