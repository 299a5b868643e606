/*
 * Makes TLS sockets for the Apache HTTP client whose server certificates are checked against
 * several certificate stores in turn. The constructor builds a TLS SSLContext around a
 * CompositeTrustManager for the given KeyStore. Both createSocket methods take sockets from that
 * context, and the layered form also runs the inherited hostname verifier.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustingSocketFactory extends SSLSocketFactory
{
    public SSLContext sslContext;

    public TrustingSocketFactory(KeyStore paramKeyStore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
    {
        super(paramKeyStore);
        this.sslContext = SSLContext.getInstance("TLS");
        TrustManager[] arrayOfTrustManager = new TrustManager[1];
        arrayOfTrustManager[0] = new CompositeTrustManager(paramKeyStore);
        // Null key managers and a null random source leave those choices to the JSSE defaults.
        this.sslContext.init(null, arrayOfTrustManager, null);
    }

    @Override
    public final Socket createSocket()
            throws IOException
    {
        // Returns an unconnected socket, which the caller connects later.
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket paramSocket, String paramString, int paramInt, boolean paramBoolean)
            throws IOException, UnknownHostException
    {
        SSLSocket localSSLSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(paramSocket, paramString, paramInt, paramBoolean);
        // The verifier throws when the certificate does not match the host name, so such a socket
        // is not returned.
        getHostnameVerifier().verify(paramString, localSSLSocket);
        return localSSLSocket;
    }

    public static final class CompositeTrustManager
            implements X509TrustManager
    {
        /**
         * Filled in constructor order: managers from the platform default store first, then those
         * of each store argument in turn.
         */
        public ArrayList<X509TrustManager> trustManagers;

        public CompositeTrustManager(KeyStore... paramArrayOfKeyStore)
        {
            this.trustManagers = new ArrayList();
            ArrayList localArrayList = new ArrayList();
            try
            {
                TrustManagerFactory localTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default certificate store.
                localTrustManagerFactory.init((KeyStore) null);
                localArrayList.add(localTrustManagerFactory);
                int j = paramArrayOfKeyStore.length;
                for (int i = 0; i < j; i++)
                {
                    KeyStore localKeyStore = paramArrayOfKeyStore[i];
                    localTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    localTrustManagerFactory.init(localKeyStore);
                    localArrayList.add(localTrustManagerFactory);
                }
            } catch (Exception localException)
            {
                // Any factory lookup or init failure aborts construction as an unchecked
                // exception.
                throw new RuntimeException(localException);
            }
            Iterator localIterator1 = localArrayList.iterator();
            while (localIterator1.hasNext())
            {
                TrustManagerFactory localTrustManagerFactory = (TrustManagerFactory) localIterator1.next();
                Iterator localIterator2 = Arrays.asList(localTrustManagerFactory.getTrustManagers()).iterator();
                while (localIterator2.hasNext())
                {
                    TrustManager localTrustManager = (TrustManager) localIterator2.next();
                    // Factories may return other TrustManager kinds; only X509 ones are kept.
                    if ((localTrustManager instanceof X509TrustManager))
                        this.trustManagers.add((X509TrustManager) localTrustManager);
                }
            }
            // An empty list would leave the checks nothing to delegate to, so construction fails
            // instead.
            if (this.trustManagers.size() == 0)
                throw new RuntimeException("Couldn't find any X509TrustManagers");
        }

        /**
         * Client chains are checked only by the first manager, the one from the platform default
         * store.
         */
        @Override
        public final void checkClientTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
                throws CertificateException
        {
            ((X509TrustManager) this.trustManagers.get(0)).checkClientTrusted(paramArrayOfX509Certificate, paramString);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
                throws CertificateException
        {
            // Tries managers in list order and accepts the chain on the first that does not throw.
            // Rejections are swallowed, and only when every manager rejects does it throw a bare
            // CertificateException. For example, with one extra store holding a private CA, a
            // server chain to that CA fails the default manager, passes the second, and returns.
            Iterator localIterator = this.trustManagers.iterator();
            while (true)
            {
                if (!localIterator.hasNext())
                    throw new CertificateException();
                try
                {
                    ((X509TrustManager) localIterator.next()).checkServerTrusted(paramArrayOfX509Certificate, paramString);
                    return;
                } catch (CertificateException localCertificateException)
                {
                }
            }
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers()
        {
            // Concatenates every manager's issuers in list order, keeping duplicates between
            // stores.
            ArrayList localArrayList = new ArrayList();
            Iterator localIterator = this.trustManagers.iterator();
            while (localIterator.hasNext())
            {
                X509TrustManager localX509TrustManager = (X509TrustManager) localIterator.next();
                localArrayList.addAll(Arrays.asList(localX509TrustManager.getAcceptedIssuers()));
            }
            return (X509Certificate[]) localArrayList.toArray(new X509Certificate[localArrayList.size()]);
        }
    }
}
