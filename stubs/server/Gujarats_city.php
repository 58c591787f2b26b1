{"Citys":[
 {"NAME":"રાજકોટ","ENAME":"Rajkot","FCHAR":"રા","LINK":"rajkot.json","LAST_UPDATE":"12-12-2026"},
 {"NAME":"ગોંડલ","ENAME":"Gondal","FCHAR":"ગો","LINK":"gondal.json","LAST_UPDATE":"12-12-2026"},
 {"NAME":"અમરેલી","ENAME":"Amreli","FCHAR":"અ","LINK":"amreli.json","LAST_UPDATE":"11-12-2026"}
]}
