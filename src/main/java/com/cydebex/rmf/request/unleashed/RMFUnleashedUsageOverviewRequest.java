/*
 * Builds an XML POST body that asks the stamgr component for usage statistics, posts it to the
 * admin command page under baseURL, and turns the reply into a list of usage models with their
 * share of the total filled in. usageType picks one of two request shapes and the matching parser
 * method: 2 asks for a per-client summary, and any other value sends the period and type with a
 * fixed set of filters. getUrl, getRequestEndPoint, getRequestParams and getRequestBody describe
 * the call. handleNetworkResponse converts the raw reply into a success response, and notifyResult
 * hands the finished list to the success callback. All fields are set in the constructor and only
 * read afterwards, so one instance always describes one chart at one period.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;
import android.util.Log;

import com.cydebex.rmf.model.unleashed.RMFUnleashedUsageModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Typed on a list of usage models, so the value handleNetworkResponse wraps is the same list that
 * notifyResult later receives; a different usageType or period needs a new instance.
 */
public class RMFUnleashedUsageOverviewRequest extends RMFApiBaseRequest<List<RMFUnleashedUsageModel>> {

    /**
     * Success callback; it may be null, and notifyResult checks for that before calling it.
     */
    private RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>> mResListener;
    /**
     * Error callback, kept here as well as passed to the superclass constructor; nothing in this
     * class calls it directly.
     */
    private RMFAPIBaseResponse.ErrorCallback listener ;
    private String baseURL;
    /**
     * Never assigned here, so getRequestParams returns null and all request data travels in the
     * XML body instead of as name-value pairs.
     */
    private List<NameValuePair> list = null;
    /**
     * 2 selects the client summary request and parse2; any other value is written as the type
     * attribute and uses parse, so both getRequestBody and handleNetworkResponse must branch on
     * the same test.
     */
    private int usageType;
    /**
     * Written into the request only when usageType is not 2; in the client branch it appears only
     * in the log line.
     */
    private String period;

    public RMFUnleashedUsageOverviewRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
                                            RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>> resListener,
                                            String baseURL, int usageType, String period) {
        // The superclass receives the error callback and context; the remaining arguments are kept
        // only in this subclass.
        super(listener,context);
        this.mResListener = resListener;
        this.baseURL = baseURL;
        this.listener = listener;
        this.usageType = usageType;
        this.period = period;
    }



    @Override
    public int getRequestEndPoint() {
        // POST is needed because the XML built in getRequestBody travels as the request body.
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // Returns the list field, which stays null here.
        return list;
    }

    @Override
    public String getRequestBody() {
        // writer stays null if the document builder cannot be created, which makes the return fall
        // back to an empty string.
        StringWriter writer = null;
        try {
            // A new factory and builder are made on every call, so each body is built from scratch
            // and gets a fresh timestamp.
            DocumentBuilder docBuilder =  DocumentBuilderFactory.newInstance().newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            // The root element carries the action and component attributes shared by both
            // branches; only the updater attribute and the child element differ.
            Element requestElement = doc.createElement("ajax-request");
            doc.appendChild(requestElement);
            requestElement.setAttribute("action","getstat");
            requestElement.setAttribute("comp","stamgr");
            // Any usageType except 2 takes the chart branch, including values with no sample reply
            // such as 3 or -1; they are passed through unchanged in the type attribute.
            if (usageType != 2) {
                // The updater value joins a fixed prefix with the current time in milliseconds;
                // the sample replies below carry the same prefix in their response id attribute.
                requestElement.setAttribute("updater","apclientdashper." + System.currentTimeMillis());

                // Only period and type vary here; usage-f, client-type, ssid and group-id are
                // fixed. For usageType 1 and period "0" the child becomes chartclientsummary with
                // usage-f 16, client-type 0, period 0, type 1, ssid all and group-id 0.
                Element chartclientsummary = doc.createElement("chartclientsummary");
                chartclientsummary.setAttribute("usage-f","16");
                chartclientsummary.setAttribute("client-type","0");
                chartclientsummary.setAttribute("period",period);
                chartclientsummary.setAttribute("type",String.valueOf(usageType));
                chartclientsummary.setAttribute("ssid","all");
                chartclientsummary.setAttribute("group-id","0");

                requestElement.appendChild(chartclientsummary);


            }
            else
            {
                // The client branch uses a different updater prefix, again followed by the current
                // millisecond time.
                requestElement.setAttribute("updater","chartreportsummary-client." + System.currentTimeMillis());

                // This child carries only a type of "2", with no period or filters, so the period
                // passed to the constructor does not reach the server for client usage.
                Element chartclientsummary = doc.createElement("chartclientsummary");
                chartclientsummary.setAttribute("type","2");

                requestElement.appendChild(chartclientsummary);
            }

            // request post data
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Leaving out the XML declaration makes the body start directly with the ajax-request
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");

            // writer is created only after the document is complete, so a parser configuration
            // failure leaves it null.
            writer = new StringWriter();
            StreamResult result = new StreamResult(writer);

            DOMSource source = new DOMSource(doc);
            // If transform throws, writer already exists, so the method returns whatever was
            // written so far, which may be an empty string.
            transformer.transform(source,result);
        } catch (ParserConfigurationException e) {
            // Both failures are only printed; the caller always gets a string back and never an
            // exception.
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        // Gives an empty body when the builder could not be created, instead of returning null.
        return writer != null ? writer.toString() : "";
    }


    @Override
    public RMFAPIBaseResponse<List<RMFUnleashedUsageModel>> handleNetworkResponse(RMFHTTPResponse response) {
        // The raw reply text is passed to the parser without any check.
        String data = response.getResponseData();
        // Logs usageType, period and the whole reply body at error level under an empty tag on
        // every response.
        Log.e("", "------ data -------" + usageType +"----"+ period + "-----\n" + data);

        RMFAPIBaseResponse<List<RMFUnleashedUsageModel>> result;
        // Must mirror the branch in getRequestBody: parse handles the replies to chart requests
        // and parse2 handles the reply to the client request.
        if (usageType != 2) {
                RMFUnleashedUsageParser p = new RMFUnleashedUsageParser();
                // The loops below call size on this list, so the parser must return a list, not
                // null; an empty list gives a sum of 0 and a successful empty result.
                List<RMFUnleashedUsageModel> rmfUnleashedUsageModels = p.parse(data);

                // The total is gathered in a float before any percent is computed, because every
                // share needs the final sum.
                float sum_of_usage = 0;
                for (int i = 0; i < rmfUnleashedUsageModels.size(); i++) {
                    sum_of_usage = sum_of_usage + rmfUnleashedUsageModels.get(i).getUsage();
                }

                for (int j = 0; j < rmfUnleashedUsageModels.size(); j++) {
                    // Each share is usage / sum * 100, computed in float, and it overwrites any
                    // percent the parser set. For usages 300 and 100 the sum is 400, giving
                    // percents 75 and 25, and every entry gets total 400. If every usage is 0, each
                    // percent is set to 0 instead of dividing by the zero sum.
                    float percent = sum_of_usage == 0 ? 0 : ((rmfUnleashedUsageModels.get(j).getUsage()/sum_of_usage)*100);
                    rmfUnleashedUsageModels.get(j).setPercent(percent);
                    // Every element gets the same total, the sum over the whole list, not its own
                    // usage.
                    rmfUnleashedUsageModels.get(j).setTotal(sum_of_usage);
                }

                // This path always reports success; a reply that parses to nothing still produces
                // a success with an empty list.
                result = RMFAPIBaseResponse.success(rmfUnleashedUsageModels);
        }
        else{
            RMFUnleashedUsageParser p = new RMFUnleashedUsageParser();
            // parse2 is used only for usageType 2; its results go through the same sum and percent
            // steps as the other branch.
            List<RMFUnleashedUsageModel> rmfUnleashedUsageModels = p.parse2(data);

            // Same float accumulation as the other branch; for usages 200 and 50 the sum is 250.
            float sum_of_usage = 0;
            for (int i = 0; i < rmfUnleashedUsageModels.size(); i++) {
                sum_of_usage = sum_of_usage + rmfUnleashedUsageModels.get(i).getUsage();
            }

            for (int j = 0; j < rmfUnleashedUsageModels.size(); j++) {
                // The same rule applies here: the share comes from the final sum, and all-zero
                // usage gives a percent of 0.
                float percent = sum_of_usage == 0 ? 0 : ((rmfUnleashedUsageModels.get(j).getUsage()/sum_of_usage)*100);
                rmfUnleashedUsageModels.get(j).setPercent(percent);
                // With usages 200 and 50, this gives percents 80 and 20 and a total of 250 on both
                // entries.
                rmfUnleashedUsageModels.get(j).setTotal(sum_of_usage);
            }

            // As in the other branch, the result is always a success.
            result = RMFAPIBaseResponse.success(rmfUnleashedUsageModels);

        }
        return result;
    }

    @Override
    public void notifyResult(List<RMFUnleashedUsageModel> response) {
        // With no success callback the result is dropped silently.
        if(mResListener!=null)
            mResListener.onResponse(response);
    }

    @Override
    public final String getUrl() {
        // The path is appended directly, so baseURL must not end with a slash; a baseURL of "x"
        // yields "x/admin/_cmdstat.jsp".
        return baseURL + "/admin/_cmdstat.jsp";
    }

    /**
     * Sample chart reply whose avp-pie element records period 0 and type 1; each avp-list row has
     * id, desc, uplink, downlink, usage and percent attributes, and the pie element repeats the
     * rows as comma-separated p attributes.
     */
    String sampleAppUsagePeriod0Type1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><!DOCTYPE ajax-response><ajax-response><response type=\"object\" id=\"apclientdashper.1491977462406\"><apstamgr-stat><avp-table><avp-list id=\"1\" desc=\"web file transfer\" uplink=\"4250\" downlink=\"84862\" usage=\"89113\" percent=\"7789\" /><avp-list id=\"2\" desc=\"microsoft.com\" uplink=\"1053\" downlink=\"20299\" usage=\"21353\" percent=\"1866\" /><avp-list id=\"3\" desc=\"facebook\" uplink=\"48\" downlink=\"562\" usage=\"611\" percent=\"53\" /><avp-list id=\"4\" desc=\"adskeeper.co.uk\" uplink=\"28\" downlink=\"390\" usage=\"418\" percent=\"36\" /><avp-list id=\"5\" desc=\"ssl/tls\" uplink=\"66\" downlink=\"185\" usage=\"252\" percent=\"22\" /><avp-list id=\"6\" desc=\"apple.com\" uplink=\"57\" downlink=\"189\" usage=\"247\" percent=\"21\" /><avp-list id=\"7\" desc=\"google(ssl)\" uplink=\"52\" downlink=\"173\" usage=\"225\" percent=\"19\" /><avp-list id=\"8\" desc=\"google apis(ssl)\" uplink=\"47\" downlink=\"174\" usage=\"221\" percent=\"19\" /><avp-list id=\"9\" desc=\"microsoft authentication via ssl\" uplink=\"52\" downlink=\"164\" usage=\"216\" percent=\"18\" /><avp-list id=\"10\" desc=\"images4et.com\" uplink=\"3\" downlink=\"192\" usage=\"196\" percent=\"17\" /><avp-list id=\"11\" desc=\"google user content(ssl)\" uplink=\"17\" downlink=\"138\" usage=\"155\" percent=\"13\" /><avp-list id=\"12\" desc=\"doubleclick.net\" uplink=\"24\" downlink=\"114\" usage=\"139\" percent=\"12\" /><avp-list id=\"13\" desc=\"http protocol over tls ssl\" uplink=\"18\" downlink=\"112\" usage=\"130\" percent=\"11\" /><avp-list id=\"14\" desc=\"partner.example\" uplink=\"89\" downlink=\"32\" usage=\"122\" percent=\"10\" /><avp-list id=\"15\" desc=\"nai.com\" uplink=\"7\" downlink=\"109\" usage=\"117\" percent=\"10\" /><avp-list id=\"16\" desc=\"icloud\" uplink=\"41\" downlink=\"69\" usage=\"110\" percent=\"9\" /><avp-list id=\"17\" desc=\"miscellaneous\" uplink=\"60\" downlink=\"14\" usage=\"75\" percent=\"6\" /><avp-list id=\"18\" desc=\"quic\" uplink=\"74\" downlink=\"0\" usage=\"74\" percent=\"6\" /><avp-list id=\"19\" desc=\"icloud.com\" uplink=\"43\" downlink=\"18\" usage=\"62\" percent=\"5\" /><avp-list id=\"20\" desc=\"truecaller.com\" uplink=\"2\" downlink=\"59\" usage=\"61\" percent=\"5\" /><avp-list id=\"21\" desc=\"dns\" uplink=\"17\" downlink=\"36\" usage=\"53\" percent=\"4\" /><avp-list id=\"22\" desc=\"elb.amazo\" uplink=\"29\" downlink=\"13\" usage=\"43\" percent=\"3\" /><avp-list id=\"23\" desc=\"google.com\" uplink=\"22\" downlink=\"18\" usage=\"40\" percent=\"3\" /><avp-list id=\"24\" desc=\"akadns.net\" uplink=\"9\" downlink=\"29\" usage=\"38\" percent=\"3\" /><avp-list id=\"25\" desc=\"skype\" uplink=\"6\" downlink=\"31\" usage=\"38\" percent=\"3\" /></avp-table><avp-pie period=\"0\" type=\"1\" usage-f=\"16\" ssid=\"all\" client-type=\"0\" mac=\"\" group-id=\"0\" p0=\"89113261, 4250614, 84862647, web file transfer\" p1=\"21353451, 1053635, 20299816, microsoft.com\" p2=\"611019, 48166, 562853, facebook\" p3=\"418941, 28626, 390315, adskeeper.co.uk\" p4=\"252665, 66776, 185889, ssl/tls\" p5=\"247121, 57170, 189951, apple.com\" p6=\"225680, 52396, 173284, google(ssl)\" p7=\"221085, 47037, 174048, google apis(ssl)\" p8=\"216638, 52272, 164366, microsoft authentication via ssl\" p9=\"196434, 3857, 192577, images4et.com\" p10=\"155699, 17184, 138515, google user content(ssl)\" p11=\"139074, 24757, 114317, doubleclick.net\" p12=\"130722, 18471, 112251, http protocol over tls ssl\" p13=\"122581, 89971, 32610, partner.example\" p14=\"117471, 7899, 109572, nai.com\" p15=\"110675, 41126, 69549, icloud\" p16=\"75105, 60153, 14952, miscellaneous\" p17=\"74754, 74754, 0, quic\" p18=\"62351, 43427, 18924, icloud.com\" p19=\"61524, 2394, 59130, truecaller.com\" p20=\"53656, 17230, 36426, dns\" p21=\"43106, 29455, 13651, elb.amazo\" p22=\"40785, 22482, 18303, google.com\" p23=\"38706, 9535, 29171, akadns.net\" p24=\"38191, 6983, 31208, skype\" pleave_usage=\"274315, 80092, 194223\" /></apstamgr-stat></response></ajax-response>\n";
    /**
     * Sample chart reply with the same layout, whose avp-pie element records period 1 and type 1.
     */
    String sampleAppUsagePeriod1Type1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><!DOCTYPE ajax-response><ajax-response><response type=\"object\" id=\"apclientdashper.1491977462420\"><apstamgr-stat><avp-table><avp-list id=\"1\" desc=\"youtube\" uplink=\"6834\" downlink=\"252328\" usage=\"259162\" percent=\"3473\" /><avp-list id=\"2\" desc=\"facebook\" uplink=\"9584\" downlink=\"216642\" usage=\"226226\" percent=\"3031\" /><avp-list id=\"3\" desc=\"google play\" uplink=\"953\" downlink=\"39891\" usage=\"40844\" percent=\"547\" /><avp-list id=\"4\" desc=\"fbcdn.net\" uplink=\"785\" downlink=\"35148\" usage=\"35933\" percent=\"481\" /><avp-list id=\"5\" desc=\"android.com\" uplink=\"860\" downlink=\"22185\" usage=\"23046\" percent=\"308\" /><avp-list id=\"6\" desc=\"miscellaneous\" uplink=\"21374\" downlink=\"943\" usage=\"22317\" percent=\"299\" /><avp-list id=\"7\" desc=\"google(ssl)\" uplink=\"4800\" downlink=\"12402\" usage=\"17202\" percent=\"230\" /><avp-list id=\"8\" desc=\"ssl/tls\" uplink=\"5645\" downlink=\"10531\" usage=\"16177\" percent=\"216\" /><avp-list id=\"9\" desc=\"google.co.in\" uplink=\"432\" downlink=\"11932\" usage=\"12364\" percent=\"165\" /><avp-list id=\"10\" desc=\"apple.com\" uplink=\"881\" downlink=\"11168\" usage=\"12050\" percent=\"161\" /><avp-list id=\"11\" desc=\"android browser\" uplink=\"4052\" downlink=\"5520\" usage=\"9573\" percent=\"128\" /><avp-list id=\"12\" desc=\"office365.com\" uplink=\"2718\" downlink=\"5952\" usage=\"8671\" percent=\"116\" /><avp-list id=\"13\" desc=\"partner.example\" uplink=\"3579\" downlink=\"4277\" usage=\"7856\" percent=\"105\" /><avp-list id=\"14\" desc=\"google apis(ssl)\" uplink=\"1812\" downlink=\"3809\" usage=\"5622\" percent=\"75\" /><avp-list id=\"15\" desc=\"domain name server\" uplink=\"1187\" downlink=\"4176\" usage=\"5363\" percent=\"71\" /><avp-list id=\"16\" desc=\"facebook.com\" uplink=\"4129\" downlink=\"667\" usage=\"4796\" percent=\"64\" /><avp-list id=\"17\" desc=\"dns\" uplink=\"1116\" downlink=\"3196\" usage=\"4313\" percent=\"57\" /><avp-list id=\"18\" desc=\"testfairy.com\" uplink=\"3433\" downlink=\"383\" usage=\"3816\" percent=\"51\" /><avp-list id=\"19\" desc=\"http protocol over tls ssl\" uplink=\"822\" downlink=\"2760\" usage=\"3583\" percent=\"48\" /><avp-list id=\"20\" desc=\"google user content(ssl)\" uplink=\"217\" downlink=\"2396\" usage=\"2613\" percent=\"35\" /><avp-list id=\"21\" desc=\"google.com\" uplink=\"810\" downlink=\"1504\" usage=\"2314\" percent=\"31\" /><avp-list id=\"22\" desc=\"whatsapp.net\" uplink=\"43\" downlink=\"2101\" usage=\"2145\" percent=\"28\" /><avp-list id=\"23\" desc=\"jio.com\" uplink=\"516\" downlink=\"1086\" usage=\"1602\" percent=\"21\" /><avp-list id=\"24\" desc=\"itunes\" uplink=\"275\" downlink=\"1286\" usage=\"1562\" percent=\"20\" /><avp-list id=\"25\" desc=\"killerfeatures.com\" uplink=\"78\" downlink=\"1204\" usage=\"1282\" percent=\"17\" /></avp-table><avp-pie period=\"1\" type=\"1\" usage-f=\"16\" ssid=\"all\" client-type=\"0\" mac=\"\" group-id=\"0\" p0=\"259162665, 6834389, 252328276, youtube\" p1=\"226226401, 9584276, 216642125, facebook\" p2=\"40844171, 953136, 39891035, google play\" p3=\"35933363, 785352, 35148011, fbcdn.net\" p4=\"23046673, 860738, 22185935, android.com\" p5=\"22317888, 21374454, 943434, miscellaneous\" p6=\"17202613, 4800580, 12402033, google(ssl)\" p7=\"16177699, 5645730, 10531969, ssl/tls\" p8=\"12364368, 432110, 11932258, google.co.in\" p9=\"12050743, 881768, 11168975, apple.com\" p10=\"9573666, 4052977, 5520689, android browser\" p11=\"8671620, 2718852, 5952768, office365.com\" p12=\"7856455, 3579244, 4277211, partner.example\" p13=\"5622186, 1812351, 3809835, google apis(ssl)\" p14=\"5363573, 1187415, 4176158, domain name server\" p15=\"4796860, 4129555, 667305, facebook.com\" p16=\"4313608, 1116633, 3196975, dns\" p17=\"3816974, 3433578, 383396, testfairy.com\" p18=\"3583251, 822272, 2760979, http protocol over tls ssl\" p19=\"2613516, 217176, 2396340, google user content(ssl)\" p20=\"2314754, 810321, 1504433, google.com\" p21=\"2145629, 43926, 2101703, whatsapp.net\" p22=\"1602933, 516917, 1086016, jio.com\" p23=\"1562058, 275815, 1286243, itunes\" p24=\"1282317, 78091, 1204226, killerfeatures.com\" pleave_usage=\"15727794, 3883332, 11844462\" /></apstamgr-stat></response></ajax-response>\n";

    /**
     * Sample chart reply whose avp-pie element records period 1 and type 0, with the same avp-list
     * row attributes and fewer rows than the type 1 samples.
     */
    String sampleProtocolUsagePeriod1Type0 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><!DOCTYPE ajax-response><ajax-response><response type=\"object\" id=\"apclientdashper.1491977462430\"><apstamgr-stat><avp-table><avp-list id=\"1\" desc=\"https(port 443)\" uplink=\"43178\" downlink=\"498047\" usage=\"541225\" percent=\"7253\" /><avp-list id=\"2\" desc=\"dynamic\" uplink=\"29027\" downlink=\"148570\" usage=\"177597\" percent=\"2380\" /><avp-list id=\"3\" desc=\"http(port 80)\" uplink=\"6117\" downlink=\"10513\" usage=\"16630\" percent=\"222\" /><avp-list id=\"4\" desc=\"dns(port 53)\" uplink=\"2309\" downlink=\"7383\" usage=\"9692\" percent=\"129\" /><avp-list id=\"5\" desc=\"ssh(port 22)\" uplink=\"187\" downlink=\"814\" usage=\"1002\" percent=\"13\" /><avp-list id=\"6\" desc=\"dhcp(port 67)\" uplink=\"0\" downlink=\"12\" usage=\"13\" percent=\"0\" /><avp-list id=\"7\" desc=\"ntp(port 123)\" uplink=\"9\" downlink=\"0\" usage=\"9\" percent=\"0\" /><avp-list id=\"8\" desc=\"netbios(port 139)\" uplink=\"1\" downlink=\"1\" usage=\"2\" percent=\"0\" /><avp-list id=\"9\" desc=\"port 5228\" uplink=\"0\" downlink=\"0\" usage=\"0\" percent=\"0\" /></avp-table><avp-pie period=\"1\" type=\"0\" usage-f=\"16\" ssid=\"all\" client-type=\"0\" mac=\"\" group-id=\"0\" p0=\"541225518, 43178450, 498047068, https(port 443)\" p1=\"177597546, 29027399, 148570147, dynamic\" p2=\"16630400, 6117017, 10513383, http(port 80)\" p3=\"9692601, 2309016, 7383585, dns(port 53)\" p4=\"1002120, 187788, 814332, ssh(port 22)\" p5=\"13323, 726, 12597, dhcp(port 67)\" p6=\"9020, 9020, 0, ntp(port 123)\" p7=\"2982, 1424, 1558, netbios(port 139)\" p8=\"268, 148, 120, port 5228\" pleave_usage=\"0, 0, 0\" /></apstamgr-stat></response></ajax-response>\n";

    /**
     * Sample chart reply whose avp-pie element records period 0 and type 0, laid out like the
     * other chart samples.
     */
    String sampleProtocolUsagePeriod0Type0 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><!DOCTYPE ajax-response><ajax-response><response type=\"object\" id=\"apclientdashper.1491977462440\"><apstamgr-stat><avp-table><avp-list id=\"1\" desc=\"http(port 80)\" uplink=\"4481\" downlink=\"89212\" usage=\"93693\" percent=\"8190\" /><avp-list id=\"2\" desc=\"dynamic\" uplink=\"1101\" downlink=\"16346\" usage=\"17448\" percent=\"1525\" /><avp-list id=\"3\" desc=\"https(port 443)\" uplink=\"601\" downlink=\"2590\" usage=\"3192\" percent=\"279\" /><avp-list id=\"4\" desc=\"dns(port 53)\" uplink=\"17\" downlink=\"36\" usage=\"53\" percent=\"4\" /><avp-list id=\"5\" desc=\"netbios(port 139)\" uplink=\"3\" downlink=\"3\" usage=\"6\" percent=\"0\" /><avp-list id=\"6\" desc=\"ntp(port 123)\" uplink=\"1\" downlink=\"0\" usage=\"1\" percent=\"0\" /></avp-table><avp-pie period=\"0\" type=\"0\" usage-f=\"16\" ssid=\"all\" client-type=\"0\" mac=\"\" group-id=\"0\" p0=\"93693315, 4481212, 89212103, http(port 80)\" p1=\"17448051, 1101730, 16346321, dynamic\" p2=\"3192362, 601789, 2590573, https(port 443)\" p3=\"53656, 17230, 36426, dns(port 53)\" p4=\"6276, 3151, 3125, netbios(port 139)\" p5=\"1350, 1350, 0, ntp(port 123)\" pleave_usage=\"0, 0, 0\" /></apstamgr-stat></response></ajax-response>\n";

    /**
     * Sample reply to the client request, whose response id uses the client updater prefix; it
     * holds client-top rows with mac, os, host_name, ip, ip6, user, online, usage and percent
     * attributes, followed by a client-pie element rather than avp-list rows.
     */
    String sampleClientUsage = "<?xml version=\"1.0\" encoding=\"utf-8\"?><!DOCTYPE ajax-response><ajax-response><response type=\"object\" id=\"chartreportsummary-client.1491977462400\"><apstamgr-stat><client-table><client-top id=\"1\" mac=\"70:1c:e7:7d:1d:4c\" os=\"Windows (Mobile) 8/8.1/10\" host_name=\"WORKSTATION-01\" ip=\"172.16.140.124\" ip6=\"::\" user=\"\" online=\"1\" usage=\"445795\" percent=\"4394\" /><client-top id=\"2\" mac=\"54:27:58:3e:15:8c\" os=\"Android\" host_name=\"android-261efbfc5133b563\" ip=\"172.16.140.88\" ip6=\"::\" user=\"\" online=\"0\" usage=\"201276\" percent=\"1984\" /><client-top id=\"3\" mac=\"08:ec:a9:e6:e2:1d\" os=\"Android\" host_name=\"android-83aba7b726481f1e\" ip=\"172.16.140.106\" ip6=\"::\" user=\"\" online=\"0\" usage=\"149417\" percent=\"1473\" /><client-top id=\"4\" mac=\"ec:9b:f3:ce:7f:97\" os=\"Android\" host_name=\"android-f122f187dd732f0b\" ip=\"172.16.140.78\" ip6=\"::\" user=\"\" online=\"1\" usage=\"120471\" percent=\"1187\" /><client-top id=\"5\" mac=\"28:cf:e9:5e:90:51\" os=\"Mac OS X\" host_name=\"Alexs-MBP\" ip=\"172.16.140.101\" ip6=\"::\" user=\"\" online=\"0\" usage=\"35093\" percent=\"345\" /><client-top id=\"6\" mac=\"b4:52:7d:31:7e:38\" os=\"Android\" host_name=\"android-b3700e3785f7c79f\" ip=\"172.16.140.68\" ip6=\"::\" user=\"\" online=\"1\" usage=\"26967\" percent=\"265\" /><client-top id=\"7\" mac=\"48:3b:38:5e:b8:51\" os=\"iOS\" host_name=\"Rocket\" ip=\"172.16.140.112\" ip6=\"::\" user=\"\" online=\"0\" usage=\"11648\" percent=\"114\" /><client-top id=\"8\" mac=\"9c:d3:5b:26:39:15\" os=\"Android\" host_name=\"android-920fdfa498acf48d\" ip=\"172.16.140.118\" ip6=\"::\" user=\"\" online=\"0\" usage=\"7138\" percent=\"70\" /><client-top id=\"9\" mac=\"00:9a:cd:ec:38:6e\" os=\"Android\" host_name=\"android-998242bc72511880\" ip=\"172.16.140.86\" ip6=\"::\" user=\"\" online=\"1\" usage=\"4108\" percent=\"40\" /><client-top id=\"10\" mac=\"d8:bb:2c:cb:b6:d0\" os=\"iOS\" host_name=\"iPhone-6\" ip=\"172.16.140.82\" ip6=\"::\" user=\"\" online=\"1\" usage=\"3747\" percent=\"36\" /></client-table><client-pie flag=\"16\" p0=\"445795035, 70:1c:e7:7d:1d:4c, 172.16.140.124, \" p1=\"201276170, 54:27:58:3e:15:8c, 172.16.140.88, \" p2=\"149417873, 08:ec:a9:e6:e2:1d, 172.16.140.106, \" p3=\"120471752, ec:9b:f3:ce:7f:97, 172.16.140.78, \" p4=\"35093174, 28:cf:e9:5e:90:51, 172.16.140.101, \" p5=\"26967051, b4:52:7d:31:7e:38, 172.16.140.68, \" p6=\"11648836, 48:3b:38:5e:b8:51, 172.16.140.112, \" p7=\"7138393, 9c:d3:5b:26:39:15, 172.16.140.118, \" p8=\"4108893, 00:9a:cd:ec:38:6e, 172.16.140.86, \" p9=\"3747187, d8:bb:2c:cb:b6:d0, 172.16.140.82, \" pother_usage=\"8693920\" /></apstamgr-stat></response></ajax-response>\n";
}
