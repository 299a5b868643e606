/*
 * Decides whether a cookie may be stored for a URI by matching the cookie's domain against the
 * host, case-insensitively. A domain must have an embedded dot unless it is ".local", and a host
 * may only match that domain exactly, as a longer host ending with it, or as the domain minus its
 * leading dot.
 */
package unnamed;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;

public final class DomainCookiePolicy implements CookiePolicy {
    @Override
    public boolean shouldAccept(URI uri, HttpCookie cookie) {
        String cookieDomain = cookie.getDomain();
        String host = uri.getHost();
        // Cookies or URIs without a domain or host are always rejected.
        if (cookieDomain == null || host == null) {
            return false;
        }
        final boolean onLocalDomain = ".local".equalsIgnoreCase(cookieDomain);
        // Finds the first embedded dot, skipping a leading one: ".example.com" gives 8, while
        // ".com" gives -1 and is rejected below.
        int cdl = cookieDomain.indexOf(46);
        if (cdl == 0) {
            cdl = cookieDomain.indexOf(46, 1);
        }

        if (!onLocalDomain) {
            if (cdl == -1 || cdl == cookieDomain.length() - 1) {
                return false;
            }
        }

        final String cookieDomainLow = cookieDomain;
        final int cookieDomainLowLen = cookieDomainLow.length();
        final String hostLow = host;
        final int hostLowLen = hostLow.length();
        final int domainDiff = hostLowLen - cookieDomainLowLen;

        // a host without a dot is accepted on the ".local" domain
        if (onLocalDomain && host.indexOf(46) == -1) {
            return true;
        }

        // Equal lengths need an exact, case-insensitive match.
        if (domainDiff == 0) {
            return host.equalsIgnoreCase(cookieDomain);
        }

        if (domainDiff > 0) {
            final String prefix = host.substring(0, domainDiff);
            final String suffix = host.substring(domainDiff);
            if (!suffix.equalsIgnoreCase(cookieDomain)) {
                return false;
            }

            // Also requires a dot from index 2 onward that is not the last character, so a bare
            // top-level domain cannot cover many hosts unless it is ".local".
            int ndl = cookieDomain.indexOf(46, 2);
            boolean secondDot = ndl != -1 && ndl < cookieDomain.length() - 1;
            if (!secondDot && !onLocalDomain) {
                return false;
            }
        } else if (domainDiff == -1) {
            if (cookieDomain.charAt(0) != '.') {
                return false;
            }

            if (!host.equalsIgnoreCase(cookieDomain.substring(1))) {
                return false;
            }
        } else {
            // Hosts shorter by two or more characters can never lie inside the domain.
            return false;
        }

        return true;
    }
}
