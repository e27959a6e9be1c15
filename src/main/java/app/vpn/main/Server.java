package app.vpn.main;

/**
 * A VPN location as the app shows it; AppPrefs stores it with Gson. The optimal entry has an empty
 * country code.
 */
public class Server {
    public String name;
    public String countryCode;
    public int flag;

    public Server(String name, String countryCode, int flag) {
        this.name = name;
        this.countryCode = countryCode;
        this.flag = flag;
    }
}
