/*
 * Reads an HTML page and pulls out the current software version and the AP model from table rows
 * whose first header cell starts with a known label. Values are written to the apWizardModel
 * field, which is created once per parser instance and returned. Values from earlier calls
 * therefore stay unless a later page overwrites them.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoAPWizardModel;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RMFUnleashedAPWizardParser implements RMFJSONParser<RMFUnleashedSystemInfoAPWizardModel>, RMFRequestParser {

	private RMFUnleashedSystemInfoAPWizardModel apWizardModel = new RMFUnleashedSystemInfoAPWizardModel();

	@Override
	public RMFUnleashedSystemInfoAPWizardModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedSystemInfoAPWizardModel> callback) {
		return null;
	}
	
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}

	@Override
	public RMFUnleashedSystemInfoAPWizardModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedSystemInfoAPWizardModel> callback) {
		return null;
	}

	// In this parser we parse the current software version and the AP model
	public RMFUnleashedSystemInfoAPWizardModel parse(String data) {
		RMFUnleashedSystemInfoAPWizardModel model = new RMFUnleashedSystemInfoAPWizardModel();

		Document doc = Jsoup.parse(data);
		Elements rows = doc.getElementsByTag("tr");

		// Rows lacking either a th or a td are skipped. Only the first of each is read, and a
		// later matching row overwrites an earlier one.
		for (Element row : rows) {
			Elements ths = row.getElementsByTag("th");
			Elements tds = row.getElementsByTag("td");
			if (ths != null && ths.size() > 0 && tds != null && tds.size() > 0) {
				Element th = ths.get(0);
				Element td = tds.get(0);
				if (th != null && th.text() != null && th.text().toString().length() > 0 && th.text().toString().startsWith("Current Software Version")) {
					if (td != null && td.text() != null && td.text().length() > 0) {
						String softVersion = td.text().toString();
						// Strips the label text from the cell: "1.0 Upgrade" becomes "1.0 " and
						// trim gives "1.0".
						if (softVersion.contains("Upgrade")) {
							softVersion = softVersion.replace("Upgrade", "");
							apWizardModel.setCurrentSoftwareVersion(softVersion.trim());
						} else {
							apWizardModel.setCurrentSoftwareVersion(softVersion.trim());
						}
					}
				} else if (th != null && th.text() != null && th.text().toString().length() > 0 && th.text().toString().startsWith("AP Model")) {
					// Jsoup's text() joins the cell's nested text with normalized whitespace, so
					// markup inside the cell does not reach the model.
					if (td != null && td.text() != null && td.text().length() > 0) {
						String apModel = td.text().toString();
						apWizardModel.setApModel(apModel.trim());
					}
				}
			}
		}
		return apWizardModel;
	}

}
