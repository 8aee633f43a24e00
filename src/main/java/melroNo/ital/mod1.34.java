package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;

public class mod1 {

	private static mod1 mostCurrent = new mod1();

	
	public static String importQueriesFromFile (BA ba, String directory, String fileName, String cliente, boolean suppressInfoMessage) throws Exception{
		int righeEseguite=0;
		String numeroRiga="";
		int righeNonEseguite=0;
		boolean transazioniAperte[] = new boolean []{false,false};

		Common.ProgressDialogShow2(ba,(CharSequence)(BA.ObjectToCharSequence("Attendere ... elaborazione in corso ...")), true);
		try {
			String righe[]={""};
			int i;
			
			righe = Regex.Split("\n", File.ReadString(directory,fileName));
			if (righe.length <= 0) {
				Common.ProgressDialogHide();
				return "";
			}
			
			for (i = 0; i <=righe.length-1 ; i++) {
				
				righe[i] = righe[i].replace(BA.ObjectToString(Common.Chr(10)), "");
				righe[i] = righe[i].replace(BA.ObjectToString(Common.Chr(13)), "");
				if (i==0) { //La prima riga DEVE contenere il nome del database
					if (!righe[i].toLowerCase().equals("anagra") && !righe[i].toLowerCase().equals("venduto")) {
						
						Common.ProgressDialogHide();
						Common.Msgbox2((CharSequence)(BA.ObjectToCharSequence("Non è stato trovato il nome del DB (anagra o venduto) da inserire nella prima riga del file.")), (CharSequence)(BA.ObjectToCharSequence(mostCurrent.mainActivity.appTitle)), "OK", "", "", mostCurrent.mainActivity.messageIcon.getObject(), ba);
						return "";
					}
					//apre la transazione per il database usato
					if (righe[i].toLowerCase().equals("anagra")&& Common.Not(transazioniAperte[0])) {
						transazioniAperte[0]=true;
						mostCurrent.mainActivity.sqlAnagra.BeginTransaction();
					}
					if (righe[i].toLowerCase().equals("venduto")&& Common.Not(transazioniAperte[1])) {
						transazioniAperte[1]=true;
						mostCurrent.mainActivity.sqlVenduto.BeginTransaction();
					}
										
					numeroRiga=righe[i].toLowerCase();
				}
				else {
					if (righe[i].length()<4) {
						continue;
					}
					
					//cambio del database da utilizzare
					if (righe[i].toLowerCase().equals("anagra") || righe[i].toLowerCase().equals("venduto")) {
						if (righe[i].toLowerCase().equals("anagra")&& Common.Not(transazioniAperte[0])) {
							transazioniAperte[0]=true;
							mostCurrent.mainActivity.sqlAnagra.BeginTransaction();
						}
						if (righe[i].toLowerCase().equals("venduto")&& Common.Not(transazioniAperte[1])) {
							transazioniAperte[1]=true;
							mostCurrent.mainActivity.sqlVenduto.BeginTransaction();
						}
						
						numeroRiga=righe[i].toLowerCase();
						
						continue;
					}
					
					//sostituisce i segnaposto %opattivo%, %numcassa% e %cliente% prima di eseguire la query
					if (numeroRiga.equals("anagra")) {
						try {
							mostCurrent.mainActivity.sqlAnagra.ExecNonQuery(righe[i].replace("%opattivo%", BA.NumberToString(mostCurrent.mainActivity._operatore)).replace("%numcassa%", mostCurrent.mainActivity._v_numcassa).replace("%cliente%", cliente));
							righeEseguite=righeEseguite+1;
						} catch (Exception e2) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e2);
							righeNonEseguite=righeNonEseguite+1;
							writeErrorLog(ba, Common.LastException(ba).getMessage());
						}
					}
					else {
						try {
							mostCurrent.mainActivity.sqlVenduto.ExecNonQuery(righe[i].replace("%opattivo%", BA.NumberToString(mostCurrent.mainActivity._operatore)).replace("%numcassa%", mostCurrent.mainActivity._v_numcassa).replace("%cliente%", cliente));
							righeEseguite=righeEseguite+1;
						} catch (Exception e2) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e2);
							righeNonEseguite=righeNonEseguite+1;
							writeErrorLog(ba, Common.LastException(ba).getMessage());
						}
					}
				}
				
				if (i % 30 ==0) {Common.DoEvents();}
			}
			
			//conferma e chiude le transazioni aperte
			if (transazioniAperte[0]) {
				mostCurrent.mainActivity.sqlAnagra.TransactionSuccessful();
				mostCurrent.mainActivity.sqlAnagra.EndTransaction();
			}
			if (transazioniAperte[1]) {
				mostCurrent.mainActivity.sqlVenduto.TransactionSuccessful();
				mostCurrent.mainActivity.sqlVenduto.EndTransaction();
			}
			if (suppressInfoMessage) {
				logMessage(ba, "Query eseguite correttamente:"+BA.NumberToString(righeEseguite)+"\nQuery eseguite senza successo:"+BA.NumberToString(righeNonEseguite));
			}
			else {
				Common.Msgbox2((CharSequence)(BA.ObjectToCharSequence("Query eseguite correttamente:"+BA.NumberToString(righeEseguite)+"\nQuery eseguite senza successo:"+BA.NumberToString(righeNonEseguite))), (CharSequence)(BA.ObjectToCharSequence(mostCurrent.mainActivity.appTitle)), "OK", "", "", mostCurrent.mainActivity.messageIcon.getObject(), ba);
			}
			
		} catch (Exception e32) {
		 
			(ba.processBA == null ? ba : ba.processBA).setLastException(e32);
			
				if (transazioniAperte[0]) {
					mostCurrent.mainActivity.sqlAnagra.EndTransaction();
				}
				if (transazioniAperte[1]) {
					mostCurrent.mainActivity.sqlVenduto.EndTransaction();
				}
			Common.Msgbox2((CharSequence)(BA.ObjectToCharSequence("Errore nell'esecuzione delle query "+BA.ObjectToString((righeEseguite>0?"\nRiga numero:"+BA.NumberToString(righeEseguite):BA.ObjectToString("")))+"\n"+"Nome file: "+fileName)), (CharSequence)(BA.ObjectToCharSequence(mostCurrent.mainActivity.appTitle)), "OK", "", "", mostCurrent.mainActivity.messageIcon.getObject(), ba);
		}

		Common.ProgressDialogHide();
		return "";
	}
}
