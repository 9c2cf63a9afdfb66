// Stand-in for the unidentified pay SDK's callback (obfuscated e.u.a.b, real name unknown; not served
// here): payment stand-in.
package e.u.a;

public interface b {
    void r(a result);
}
