package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL.CursorWrapper;

public class mod1 {

	private static mod1 mostCurrent = new mod1();
    
	// Prints the customer details (name, address, phone, city line) and the order memo for the given order row
	public static String printCustomerBlock(BA ba,CursorWrapper results , final ckprinter d) throws Exception {
		CursorWrapper addorder = new CursorWrapper();
		CursorWrapper cliresult = new CursorWrapper();
		addorder = (CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new CursorWrapper(), main.sql.ExecQuery("Select cliente,sospeso,datam2 from headmov where nmov =  " + results.GetString("nmov")));
		// With no headmov row for this nmov, nothing prints.
		if (addorder.getRowCount()> 0) {
			
		    addorder.setPosition(0);
		    String codice = addorder.GetString("cliente");
		    
		    // The customer lookup runs only for a numeric code. Otherwise no customer lines print,
		    // but the memo and separator still do.
		    if (Common.IsNumber(codice)) {
		    	cliresult = new CursorWrapper();
				cliresult = (CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new CursorWrapper(), main.sql.ExecQuery("Select * from clienti where codice = '" + codice + "'"));
				
				
				
				if (cliresult.getRowCount() > 0) {
		
					cliresult.setPosition(0);
					String via = cliresult.GetString("via");
					String cap = cliresult.GetString("cap");
					String citta = cliresult.GetString("citta");
					String provincia = cliresult.GetString("provincia");
		
					
					
					if (Common.Not(isEmptyValue(ba,cliresult.GetString("descrizione")))) {
						d._doc_testostile(false, true, true, false, false, false, false, "");
						d._doc_testostampa(cliresult.GetString("descrizione").trim());
					}
		
					// This style call is made whether or not the name printed.
					d._doc_testostile(false, false, false, false, false, false, false, "");
		
					if (Common.Not(isEmptyValue(ba,via)))
						d._doc_testostampa(via.trim());
		
					if (Common.Not(isEmptyValue(ba,cliresult.GetString("telefono"))))
						d._doc_testostampa("Tel." + cliresult.GetString("telefono").trim());
		
		
					// City line: cap, citta and provincia, each trimmed and followed by a space,
					// skipping parts isEmptyValue reports empty. For example "20100 Milano MI "
					// keeps its trailing space.
					String cittastampa = "" ;
					if (Common.Not(isEmptyValue(ba,cap)))
						cittastampa = cap.trim() + " " ;
					if (Common.Not(isEmptyValue(ba,citta)))
						cittastampa = cittastampa + citta.trim() + " ";
					if (Common.Not(isEmptyValue(ba,provincia)))
						cittastampa = cittastampa + provincia.trim() + " ";
					if (Common.Not(isEmptyValue(ba,cittastampa)))
						d._doc_testostampa(cittastampa); 
										
				}
		
				cliresult.Close();
		    }	
		    
			if (!results.GetString("memo").equals("")) {
				d._doc_testostile(false, false, true, false, false, false, false, "");
				// The memo is wrapped at 42 columns before printing.
				printWrappedText(ba,wrapText(ba,results.GetString("memo"),42,""),d,"");
								
				}	
								
		    d._doc_testostampa("*********************");
		   
		
		}

		addorder.Close();		
		
		// The result is always "".
		return "";
	
	}

}
